/*
 * Adapts a File to StreamSource: the name is the file's last path part, and each getInputStream
 * call opens a new FileInputStream, which the caller must close.
 */
package com.talsarel.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/**
 * The stream source of one file; its description is the file's path.
 */
public class FileStreamSource extends AbstractStreamSource {
    private final File file;

    public FileStreamSource(File file) {
        this.file = file;
    }

    @Override
    public String getName() {
        return file.getName();
    }

    @Override
    public String getDescription() {
        return file.getPath();
    }

    @Override
    public InputStream getInputStream() {
        try {
            return new FileInputStream(file);
        } catch (FileNotFoundException ex) {
            // A missing or unreadable file surfaces as an unchecked exception, because this method
            // declares no IOException.
            throw new UncheckedIOException(ex);
        }
    }
}
