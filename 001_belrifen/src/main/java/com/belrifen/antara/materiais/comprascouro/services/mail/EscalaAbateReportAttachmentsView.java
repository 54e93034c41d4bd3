/*
 * Collects the files produced for an email and exposes them as two parallel lists, full paths and
 * bare file names. Both lists keep insertion order, so index i in each refers to the same file.
 */
package com.belrifen.antara.materiais.comprascouro.services.mail;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EscalaAbateReportAttachmentsView
{
	private List<Attachment> attachments = new ArrayList<>();
	
	public void add(File file)
	{
		attachments.add(new Attachment(file));
	}
	
	public List<String> listPaths()
	{
		List<String> paths = new ArrayList<>();
		for (Attachment attachment : attachments)
		{
			paths.add(attachment.getPath());
		}
		return paths;
	}
	
	public List<String> listNames()
	{
		List<String> names = new ArrayList<>();
		for (Attachment attachment : attachments)
		{
			names.add(attachment.getFilename());
		}
		return names;
	}
	
	private static class Attachment
	{
		private String path;
		private String filename;
		
		/**
		 * Both strings are read from the File once, when it is added, and are not refreshed
		 * afterwards.
		 */
		public Attachment(File file)
		{
			this.path = file.toString();
			this.filename = file.getName();
		}
		
		public String getPath()
		{
			return this.path;
		}
		
		public String getFilename()
		{
			return this.filename;
		}
	}
}
