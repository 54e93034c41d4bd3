/*
 * Static helpers for file handling: normalising separators, reading a text file as one trimmed
 * string or as lines, moving files into a directory, resolving charsets with a UTF-8 fallback, and
 * writing new files in the user's home or a timestamped temp folder. getRows builds on
 * getFileString, and every createFile overload funnels into the four-argument form.
 */
package com.belrifen.antara.util.compartilhado;

import com.belrifen.antara.exceptions.AntaraException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.WordUtils;

public final class FileUtils 
{
	public static final String USER_PATH = System.getProperty("user.home");//No windows   c:\\Documents and Settings\\<usuario>
	public static final String FILE_SEPARATOR = System.getProperty("file.separator");

	public static String replaceFileSeparator(String fileName)
	{
		if(fileName != null)
		{
			// Regex replacement of each backslash; quoteReplacement keeps a backslash separator
			// from being read as an escape.
			fileName = fileName.replaceAll("\\\\", Matcher.quoteReplacement(FILE_SEPARATOR));
			// Then every backslash and slash becomes the platform separator: on Unix "a\b/c"
			// becomes "a/b/c".
			fileName = StringUtils.replaceChars(fileName, "\\/",FILE_SEPARATOR + FILE_SEPARATOR);
			return fileName;
		}
		return null;
	}
	
	
	/**
	 * Reads line by line and rejoins with "\n", so CRLF endings come back as LF, then trims the
	 * whole text. Any failure is rethrown as AntaraException, which is unchecked since the method
	 * declares nothing.
	 */
	public static String getFileString(File file) 
	{
		try {
			
			StringBuilder builder = new StringBuilder();
			
			FileReader fileReader = new FileReader(file);

			BufferedReader reader = new BufferedReader(fileReader);
			
			String linha = reader.readLine();
			
			while (linha!=null)
			{
				builder.append(linha+"\n");
				
				linha = reader.readLine();
			}
			reader.close();
			
			fileReader.close();
			
			String result = builder.toString();
			
			return result==null?null:result.trim();
			
		} catch (Exception e) {
			
			throw new AntaraException(e.getLocalizedMessage(), e.getCause());
		}
	}
	
	public static String[] getRows(File file)
	{
		final String result = getFileString(file);
		
		// An empty file gives a one-element array holding "".
		return result==null?null:result.trim().split("\n");
	}
	
	/**
	 * Moves direct children only; listFiles returns null for a non-directory, which
	 * ArrayUtils.isEmpty treats as empty.
	 */
	public static void moveAll(File from, File to)
	{
		if(!ArrayUtils.isEmpty(from.listFiles()))
		{
			for(File file:from.listFiles())
			{
				move(file, to);
			}
		}
	}
	
	public static void move(File from, File to) 
	{
		// Keeps the file name and places it inside to; a missing source is skipped.
		if(from.exists())
			from.renameTo(new File(to.getPath()+FILE_SEPARATOR+from.getName()));
	}
	
	public static Charset getCharset(String nmCharset)
	{
		return getCharset(nmCharset,true);
	}
	
	/**
	 * An unknown or invalid name, including null, falls back to UTF-8 when defaultUTF8 is true and
	 * yields null otherwise.
	 */
	public static Charset getCharset(String nmCharset,boolean defaultUTF8)
	{
		Charset charset=null;
		try
		{
			charset = Charset.forName(nmCharset);
			
		}catch (Exception e) 
		{
			if(defaultUTF8)
				charset = Charset.forName("UTF-8");
			
			e.printStackTrace();
		}
		return charset;
	}

	/**
	 * Builds the name from titles: the first is word-capitalised, the rest are joined with
	 * separator, then spaces are removed. Example: "_", ".csv", "relatorio vendas", "2" give
	 * RelatorioVendas_2.csv in the home directory. An existing file is returned as is.
	 */
	public static File createTempFile(String separator,String extension,String... titles) throws IOException
	{
		separator = separator==null?"":separator;
		
		extension = extension==null?"":(extension.startsWith(".") ? extension.replaceFirst(".", "") : extension );
		
		String finalTitle = null;
		
		if(titles!=null)
			for(String title:titles)
			{
				finalTitle = StringUtils.isBlank(finalTitle)? WordUtils.capitalize(title): finalTitle+separator+title;
			}
		
		//Retirando espaco na string pois não e considerado arquivo valido
		finalTitle = finalTitle.replace(" ", "");
		
		File file = new File(System.getProperty("user.home")+System.getProperty("file.separator")+finalTitle+ '.' + extension); 
		
		if(!file.exists())
			file.createNewFile();
		
		return file;
	}

	public static File createFile(final String fileName, final String fileContent) throws IOException {
		return createFile(null, fileName, fileContent);
	}

	public static File createFile(final String path, final String fileName, final byte[] fileContent) throws IOException {
		// Null content is written as the text "null"; bytes are decoded with the platform default
		// charset.
		return createFile(path, fileName, fileContent == null ? "null" : new String(fileContent));
	}

	public static File createFile(final String path, final String fileName, final String fileContent) throws IOException {
		return createFile(path, fileName, fileContent, null);
	}

	public static File createFile(final String path, final String fileName, final String fileContent, final String charsetName) throws IOException {
		// Without a path, writes into a new folder under java.io.tmpdir named by the current time
		// as yyyyMMddHHmmss, created if absent.
		String path2 = path == null || path.isEmpty() ? String.format("%s%s%s", System.getProperty("java.io.tmpdir"), File.separator ,new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())) : path;

		File mainDir = new File(path2);
		if (!mainDir.exists()) {
			mainDir.mkdirs();
		}

		final StringBuilder builder = new StringBuilder();
		builder.append(path2);
		builder.append(File.separator);
		builder.append(fileName);

		final String fileTempPath = builder.toString();
		File newFile = new File(fileTempPath);
		// Any existing file at that path is deleted before writing.
		if (newFile.exists()) {
			newFile.delete();
		}
		
		Writer writer = null;
		// Without a charset name, FileWriter uses the platform default encoding.
		if(charsetName != null) {
			writer = new OutputStreamWriter(new FileOutputStream(newFile), charsetName);
		} else {
			writer = new FileWriter(newFile);
		}
		
		final BufferedWriter out = new BufferedWriter(writer);
		out.write(fileContent);
		out.close();

		return newFile;
	}
	
	
}
