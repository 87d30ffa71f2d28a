package com.talsarel.dnd.file;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;

class Util {

    /**
     * This shared list is immutable, so callers must not add to it.
     */
    public static final List<File> EMPTY_FILE_LIST = Collections.emptyList();

    /**
     * Picks up the file list from the java file list flavor.
     *
     * @param transferable the data from the thing that has been dragged.
     * @return the files if any (could be empty)
     */
    private static List<File> getFilesFromJavaFileList(Transferable transferable) {

        // A fresh list is returned even when reading fails, so this never returns null.
        List<File> result = new ArrayList<File>();
        try {

            Object o = transferable.getTransferData(DataFlavor.javaFileListFlavor);
            assert o != null;
            // Items that are not File objects, or that no longer exist on disk, are dropped
            // without notice.
            if (o != null && o instanceof Collection) {
                @SuppressWarnings({"unchecked", "RedundantCast"})
                Collection<Object> c = (Collection<Object>) o;

                for (Object item : c) {
                    assert item != null;
                    if (item != null && item instanceof File) {
                        File f = (File) item;
                        // only return files that still exist.
                        if (f.exists())
                            result.add(f);
                    }
                }       //end for-each
            }
        } catch (UnsupportedFlavorException ex) {
            // On a failure the error is logged and an empty list is returned.
            FileDrop.LOGGER.log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            FileDrop.LOGGER.log(Level.SEVERE, null, ex);
        }

        return result;
    }

    /**
     * Reads file URIs, one per line, from a reader flavor.
     *
     * @param transferable the data from the thing that has been dragged.
     * @param dataFlavor   the data flavor in use.
     * @return the files if any (could be empty)
     */
    private static List<File> getFilesFromReader(Transferable transferable, DataFlavor dataFlavor) {
        List<File> result = new ArrayList<File>();
        String line = null;
        try (Reader reader = dataFlavor.getReaderForText(transferable)) {
            BufferedReader bufferedReader = new BufferedReader(reader);
            // Each non-blank line is parsed as a URI; only file URIs naming existing files are
            // kept.
            while ((line = bufferedReader.readLine()) != null) {
                // this should be an URI:
                line = line.trim();
                if (line.length() > 0) {
                    // A malformed line throws out of the loop, so later lines are not read and
                    // only the files found before it are returned.
                    URI uri = new URI(line);
                    // A URI without a scheme has a null scheme, and equalsIgnoreCase returns false
                    // for it, so relative entries are skipped. new File(uri) throws for a file URI
                    // with an authority or query; the catch-all below then stops reading.
                    if ("file".equalsIgnoreCase(uri.getScheme())) {
                        // File URIs are processed.
                        File file = new File(uri);
                        // check if file still exists
                        if (file.exists()) {
                            result.add(file);
                        }
                    }
                }
            }   // end while has next line
        } catch (URISyntaxException ex) {
            // line still holds the text that failed to parse.
            FileDrop.LOGGER.log(Level.INFO, "\"" + line + "\" is not a file name", ex);
        } catch (Exception ex) {
            FileDrop.LOGGER.log(Level.SEVERE, null, ex);
        }
        return result;
    }

    /**
     * Obtain the transfer data in a form that we can process.
     *
     * @param transferable the data from the thing that has been dragged.
     * @return the files if any (could be empty)
     */
    public static List<File> getFiles(Transferable transferable) {
        // javaFileListFlavor is preferred. Otherwise the first reader flavor, in the order the
        // transferable lists them, is used whatever its MIME type.
        if (transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
            FileDrop.LOGGER.log(Level.INFO, "FileDrop: have javaFileListFlavor");
            return getFilesFromJavaFileList(transferable);
        } else {
            // iterate all the data flavours for one that we support:

            for (DataFlavor flavor : transferable.getTransferDataFlavors()) {

                if (flavor.isRepresentationClassReader()) {
                    FileDrop.LOGGER.log(Level.INFO, "FileDrop: have reader flavor");
                    return getFilesFromReader(transferable, flavor);
                }

            }   // end foreach flavor
        }
        FileDrop.LOGGER.log(Level.INFO, "FileDrop: no javaFileListFlavor: no Reader flavors :-(");
        // Neither kind of flavor was found, so the shared empty list is returned.
        return EMPTY_FILE_LIST;
    }

}
