/*
 * Lists and deletes local filesystem entries. listFiles gives a fresh list of FileProperties for a
 * folder's readable, non-hidden subdirectories, sorted by name ignoring case. It adds a "back"
 * entry first unless the folder is the root. The delete methods choose between a single-file
 * delete and deleteDirectory, which works depth-first.
 */
package com.sylerel.android.air.pen;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileBrowser {
	
	/**
	 * Replaced on each listFiles call, so the returned list is the object this field then holds.
	 */
	List fileList=new ArrayList();

	public List listFiles(String currentPath,String rootPath)
	{
		fileList=new ArrayList();
		File folder=new File(currentPath);
		File entries[]=folder.listFiles();
		for(int i=0;i<entries.length;i++)
		{
			File entry=entries[i];
			if(entry.canRead() &&!entry.isHidden())
			{
				
				// Only directories are kept. A readable, visible plain file is dropped here.
				if(entry.isDirectory())
				{
					
				FileProperties fileProperties=new FileProperties(entry.getName(),entry.getPath(),entry.length(),entry.lastModified(),entry.isDirectory());
				fileList.add(fileProperties);
				}
			}
		}
		//sort according to filename
		if(fileList.size()>1)
			Collections.sort(fileList,new FilePropertiesNameComparator(this));
		
		
		if(!currentPath.equals(rootPath))
		{
			// Added after sorting so it stays at index 0. For example, in /sdcard/photos with root
			// /sdcard, it points to /sdcard.
			FileProperties parentProperties=new FileProperties("back",folder.getParent(),null,null,null);
    		fileList.add(0,parentProperties);
		}
		return fileList;
	}
	
	public boolean createDirectory(String directory)
	{
		File folder=new File(directory);
		// An existing path counts as success even when it is a plain file.
		if(folder.exists())
		{
			return true;
		}
		else
		{
			return folder.mkdirs();
		}
	}

	public boolean deleteFileOrDirectory(String path)
	{
		File file=new File(path);
		
		if(file.isDirectory())
		{
			return this.deleteDirectory(path);
		}
		else
		{
			return file.delete();
		}
	}
	public boolean deleteFileInDirectory(String directory,String fileName)
	{
		File file=new File(directory,fileName);
		if(file.isDirectory())
		{
			return this.deleteDirectory(file.getPath());
		}
		else
		{
			return file.delete();
		}
	}
	
	public boolean deleteFile(String path)
	{
		File file=new File(path);
		if(file.isFile() && file.exists())
		{
			return file.delete();
		}
		return false;
	}
	
	
	// Deletes all files and subdirectories under dir.
	// Returns true if all deletions were successful.
	// If a deletion fails, the method stops attempting to delete and returns false.
	public boolean deleteDirectory(String path)
	{
		if(!path.endsWith(File.separator))
		{
			path=path+File.separator;
		}
		File dir=new File(path);
	    if (dir.exists() && dir.isDirectory()) {
	        boolean success=true;
	        // Children go first because File.delete fails on a non-empty directory. A failed child
	        // leaves the remaining entries and the folder itself in place.
	        File[] entries=dir.listFiles();
	        for (int i = 0; i < entries.length; i++)
	        {
	        	if(entries[i].isFile())
	        	{
	        		success = this.deleteFile(entries[i].getAbsolutePath());
	        		if(!success)
	        			break;
	        	}
	        	else
	        	{
	        		success = this.deleteDirectory(entries[i].getAbsolutePath());
	        		if(!success)
	        			break;
	        	}
	        }
	        if(success)
	        	success=dir.delete();
	    	return success;
	    }
	    else
	    	return false;
	}

}
