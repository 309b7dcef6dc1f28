/*
 * Wraps a java.util.Properties table that is bound to one file path. LOAD reads key=value pairs
 * from that file, the typed setters and getters change or read the table in memory, and STORE
 * writes the whole table back. Values are kept as strings, so numbers and booleans are converted
 * with String.valueOf on the way in and parsed on the way out.
 */
package com.brilevan.alienplasmatunnels.utils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class INIConfig 
{
	private Properties prop = new Properties();
	private String configurationFile;

		public INIConfig(String Config_File_Name)
		{
		this.configurationFile = Config_File_Name;  
		}
   
		/**
		 * Returns false when the file can't be opened or read; the exception is absorbed.
		 */
		public boolean LOAD() 
		{
		boolean bSuccess = false;
		try (FileInputStream in = new FileInputStream(configurationFile))
		{
		   prop.load(in);
		   bSuccess =  true;
		   } 
		   catch (Exception e) {}
		     return bSuccess;
		}
   
   		public boolean STORE()
   		{
   		boolean bSuccess = false;
   		try (FileOutputStream out = new FileOutputStream(configurationFile))
   		{
   		        prop.store(out, null);
   		        bSuccess =  true;
   		    }
   		catch (Exception e) {}
   		return bSuccess;
   			 }
   
		public void sSet(String name, String value) { prop.setProperty(name, value); }

		public void iSet(String name, int value) { prop.setProperty(name, String.valueOf(value)); }
   
		public void fSet(String name, float value) { prop.setProperty(name, String.valueOf(value)); }

		public void bSet(String name, boolean value) { prop.setProperty(name, String.valueOf(value)); }

		public String sGet(String key, String defaultValue) 
		{
   	String value = prop.getProperty(key);
   	return (value != null) ? value : defaultValue;
   		}

		public int iGet(String key, int defaultValue)
   		{
   	String value = prop.getProperty(key);
   	// A present value that isn't a decimal int throws NumberFormatException; only a missing key
   	// yields defaultValue.
   	return (value != null) ? Integer.valueOf(value) : defaultValue;
   		}

		public float fGet(String key, float defaultValue)
   		{
   	String value = prop.getProperty(key);
   	return (value != null) ? Float.valueOf(value) : defaultValue;
   		}

		public boolean bGet(String key, boolean defaultValue) 
   		{
   	String value = prop.getProperty(key);
   	// Boolean.valueOf gives true only for "true" in any letter case, so any other stored text
   	// reads as false.
   	return (value != null) ? Boolean.valueOf(value) : defaultValue;
   		}

		public String GET_INI_File() { return configurationFile; }

}
