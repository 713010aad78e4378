package de.dfki.km.pimo.api;

/**
 * Named life situation built from photo folders, passed to
 * PimoLifeApi.createLifeSituationFromFolders.
 */
public class PhotoCollectionLifeSituation
{
    private String name;

    private FolderTree[] folders;

    /**
     * @return the name
     */
    public String getName()
    {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * @return the folders
     */
    public FolderTree[] getFolders()
    {
        return folders;
    }

    /**
     * @param folders the folders to set
     */
    public void setFolders(FolderTree[] folders)
    {
        this.folders = folders;
    }
}
