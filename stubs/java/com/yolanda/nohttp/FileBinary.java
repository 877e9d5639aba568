// Stand-in for the old NoHttp com.yolanda.nohttp.FileBinary: a file to upload as a request parameter.
package com.yolanda.nohttp;

import java.io.File;

public class FileBinary {

    private final File file;

    public FileBinary(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
