package com.soltevex.photoeditor.bean;

/**
 * One row of the StickerCategories or ABCCategories table, in its column order (Id,
 * CategoryName, DirName, LockFlag), as DatabaseAdapter builds it.
 */
public class StickerCategoryBean {
    String Id, CategoryName, DirName, LockFlag;

    public StickerCategoryBean(String id, String categoryName, String dirName, String lockFlag) {
        Id = id;
        CategoryName = categoryName;
        DirName = dirName;
        LockFlag = lockFlag;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public String getDirName() {
        return DirName;
    }
}
