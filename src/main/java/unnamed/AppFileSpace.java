package unnamed;

import com.rennonix.ga.base.file.IFileSpace;
import com.rennonix.ga.base.util.Log;

import java.io.File;

/**
 * A file space on one directory path; the directory is made when its path is asked for.
 */
public class AppFileSpace implements IFileSpace {

    private final String rootPath;

    public AppFileSpace(String rootPath) {
        this.rootPath = rootPath.endsWith(File.separator) ? rootPath : rootPath + File.separator;
    }

    @Override
    public String getRootPath() {
        File dir = new File(rootPath);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.w("AppFileSpace", "cannot create %s", rootPath);
        }
        return rootPath;
    }
}
