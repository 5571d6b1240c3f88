package com.web.ibook.entity;

import java.io.File;

/**
 * A file or folder in the local-import list, with its selection state.
 */
public class LocalFile {
    private File file;
    private boolean select;

    public LocalFile(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
