/*
 * Carries one effect row's category, directory name, lock flag and ID; DatabaseAdapter fills it
 * from PhotoEditorEffect columns 1, 2, 3 and 0 through the four-argument constructor.
 */
package com.soltevex.photoeditor.bean;

public class PhotoFrameBeans1 {
    /**
     * flag starts as "false", but both constructors overwrite it with their argument.
     */
    String DirName, CategoryName, flag = "false";

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    /**
     * Public, so it can be read or set directly as well as through getID and setID.
     */
    public String ID;

    /**
     * Leaves CategoryName and ID null.
     */
    public PhotoFrameBeans1(String dirName, String flag) {
        this.DirName = dirName;
        this.flag = flag;
    }

    public PhotoFrameBeans1(String categoryName, String dirName, String flag, String id) {
        CategoryName = categoryName;
        DirName = dirName;
        this.flag = flag;
        ID = id;
    }

    public String getDirName() {
        return DirName;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setDirName(String dirName) {
        DirName = dirName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getFlag() {
        return flag;
    }
}
