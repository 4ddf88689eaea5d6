/*
 * Holds a directory name and, optionally, a file name; the one-argument constructor leaves
 * FileName null until setFileName is called.
 */
package com.soltevex.photoeditor.bean;

public class DataModel {
    String DirName,FileName;

    public DataModel(String dirName) {
        DirName = dirName;
    }

    public DataModel(String dirName, String fileName) {
        DirName = dirName;
        FileName = fileName;
    }

    public String getDirName() {
        return DirName;
    }

    public void setDirName(String dirName) {
        DirName = dirName;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }
}
