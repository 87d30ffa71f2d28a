/*
 * Background worker that passes each file found under the dropped targets to the shared History,
 * without looking inside zip or jar files. Each source is returned unchanged as its single result,
 * and the caller counts these results to show progress.
 */
package keepone;

import com.talsarel.Util;
import com.talsarel.file.StreamSourceWorker;
import com.talsarel.io.StreamSource;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class FileWorker extends StreamSourceWorker<StreamSource>
{
    private final History history;


    public FileWorker(List<File> targets, History history) {
        super(targets);
        lookInsideZipFiles = false;
        lookInsideJarFiles = false;
        this.history = history;
    }


    @Override
    protected List<StreamSource> calculateResults(StreamSource streamSource) {
        assert Util.isBackThread();
        final Thread thisThread = Thread.currentThread();
        // Runs the hashing at minimum priority.
        thisThread.setPriority(Thread.MIN_PRIORITY);

        // The source's description is used as its file path.
        final File file = new File(streamSource.getDescription());
        history.processFile(file);
        return Collections.singletonList(streamSource);
    }
}
