package com.sylerel.android.air.pen;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * File system helpers for the browser lists and temporary file cleanup.
 */
public class FileBrowser {
	
	List fileList=new ArrayList();

	/**
	 * currentPath must name an existing, readable directory. Only readable, non-hidden
	 * subdirectories are listed; plain files are skipped.
	 */
	public List listFiles(String currentPath,String internalPath)
	{
		// A fresh list on each call, so lists returned earlier stay unchanged.
		fileList=new ArrayList();
		File myFile=new File(currentPath);
		File myList[]=myFile.listFiles();
		for(int i=0;i<myList.length;i++)
		{
			File temp=myList[i];
			if(temp.canRead() &&!temp.isHidden())
			{
				
				if(temp.isDirectory())
				{
					
				FileProperties fileProperties=new FileProperties(temp.getName(),temp.getPath(),temp.length(),temp.lastModified(),temp.isDirectory());
				fileList.add(fileProperties);
				}
			}
		}
		//sort according to filename
		if(fileList.size()>1)
			Collections.sort(fileList,new FilePropertiesNameComparator(this));
		
		
		// Paths are compared as exact strings, so a trailing slash on only one side still adds the
		// back entry.
		if(!currentPath.equals(internalPath))
		{
			// Added after sorting so it stays at index 0.
			FileProperties parentProperties=new FileProperties("back",myFile.getParent(),null,null,null);
    		fileList.add(0,parentProperties);
		}
		return fileList;
	}
	
	/**
	 * Returns true if the path already exists, even when it is a file.
	 */
	public boolean createDirectory(String directory)
	{
		File myFile=new File(directory);
		if(myFile.exists())
		{
			return true;
		}
		else
		{
			return myFile.mkdirs();
		}
	}

	public boolean deleteFileOrDirectory(String fileURI)
	{
		File myFile=new File(fileURI);
		
		if(myFile.isDirectory())
		{
			return this.deleteDirectory(fileURI);
		}
		else
		{
			return myFile.delete();
		}
	}
	public boolean deleteFileInDirectory(String internalPath,String fileName)
	{
		File file=new File(internalPath,fileName);
		if(file.isDirectory())
		{
			return this.deleteDirectory(file.getPath());
		}
		else
		{
			return file.delete();
		}
	}
	
	/**
	 * Returns false for directories and missing paths.
	 */
	public boolean deleteFile(String fileURI)
	{
		File myFile=new File(fileURI);
		if(myFile.isFile() && myFile.exists())
		{
			return myFile.delete();
		}
		return false;
	}
	
	
	// Deletes all files and subdirectories under dir.
	// Returns true if all deletions were successful.
	// If a deletion fails, the method stops attempting to delete and returns false.
	public boolean deleteDirectory(String fileURI)
	{
		if(!fileURI.endsWith(File.separator))
		{
			fileURI=fileURI+File.separator;
		}
		// A missing path or a plain file returns false without deleting anything.
		File dir=new File(fileURI);
	    if (dir.exists() && dir.isDirectory()) {
	        boolean success=true;
	        // Removes the contents depth first and stops at the first failure.
	        File[] fileList=dir.listFiles();
	        for (int i = 0; i < fileList.length; i++)
	        {
	        	if(fileList[i].isFile())
	        	{
	        		success = this.deleteFile(fileList[i].getAbsolutePath());
	        		if(!success)
	        			break;
	        	}
	        	else
	        	{
	        		success = this.deleteDirectory(fileList[i].getAbsolutePath());
	        		if(!success)
	        			break;
	        	}
	        }
	        // The directory itself is removed only after all of its contents are gone.
	        if(success)
	        	success=dir.delete();
	    	return success;
	    }
	    else
	    	return false;
	}

}
