package de.dfki.km.pimo.api;

/**
 * Recursive folder structure: info describes this folder, files its direct files, subfolders its
 * children.
 */
public class FolderTree
{
    private FSInfo info;

    private FSInfo[] files;

    /**
     * May be null or empty at the leaves; walkers must check before recursing.
     */
    private FolderTree[] subfolders;

    /**
     * @return the info
     */
    public FSInfo getInfo()
    {
        return info;
    }

    /**
     * @param info the info to set
     */
    public void setInfo(FSInfo info)
    {
        this.info = info;
    }

    /**
     * @return the files
     */
    public FSInfo[] getFiles()
    {
        return files;
    }

    /**
     * @param files the files to set
     */
    public void setFiles(FSInfo[] files)
    {
        this.files = files;
    }

    /**
     * @return the subfolders
     */
    public FolderTree[] getSubfolders()
    {
        return subfolders;
    }

    /**
     * @param subfolders the subfolders to set
     */
    public void setSubfolders(FolderTree[] subfolders)
    {
        this.subfolders = subfolders;
    }
}
