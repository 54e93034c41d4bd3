/*
 * Keeps a dom4j document backed by one XML file. The constructor makes sure the file exists,
 * creating parent directories and default content if needed, then parses it. adicionaValor appends
 * elements under the root. gravar writes the whole document back pretty-printed and echoes it to
 * standard output. getValues returns the text of each root child with a given name.
 */
package com.belrifen.system;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.SAXException;

public class XMLUtiiy {

	private Document document;
	/**
	 * Set by getFile, and the target that gravar writes to.
	 */
	private File file = null;

	public XMLUtiiy(String pathname, String rootString) {
		try {
			getFile(pathname);
			document = parse(file);
		} catch (MalformedURLException e) {
			// On MalformedURLException, a fresh document with a rootString root is built and
			// saved. Any other failure is only printed, which leaves document null for later
			// calls.
			createDocument(rootString);
			gravar();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A missing file is seeded with XML_ROOT, so a new file parses with the root programas no
	 * matter what rootString says.
	 */
	protected void getFile(String pathname) throws Exception {
		file = toFile(pathname);
		if (!file.exists()) {
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
		    writeToFile(file, XMLUtiiy.XML_ROOT);
		}
	}

	protected void writeToFile(File file, String string) throws Exception {
		FileUtils.writeStringToFile(file, string);
	}

	File toFile(String pathname) {
		return new File(pathname);
	}

	private Document parse(File file) throws MalformedURLException, DocumentException, SAXException {
		SAXReader reader = new SAXReader();  
		// no external entities or DTDs are resolved
		reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        // A file that is not well-formed throws DocumentException, which the constructor's general
        // handler catches.
        Document document = reader.read(file);
        return document;
	}

	public void createDocument(String rootString) {
		Document document = DocumentHelper.createDocument();
        document.addElement( rootString ); 
		this.document = document;
	}

	public void adicionaValor(String tagName, String tagValue) {
		Element root = document.getRootElement();
		// Each call adds a new element even when tagName already exists, so repeats accumulate.
		// Nothing reaches disk until gravar.
		root.addElement(tagName).addText(tagValue);
	}

	public void gravar() {
		try {
			OutputFormat format = OutputFormat.createPrettyPrint();
			// The file writer is closed before the same document is echoed to System.out. That
			// second writer is not closed, so System.out stays open.
			XMLWriter writer = new XMLWriter( new FileOutputStream( file ),format );
			writer.write( document );
			writer.close();	
			writer = new XMLWriter( System.out,format );
			writer.write( document );
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public Object[] getValues(String tagName) {
		Element root = this.document.getRootElement();
		List<Object> list = new ArrayList<Object>();
		// Only direct children of the root are visited, in document order. For example,
		// <programas><p>a</p><p>b</p></programas> with "p" yields ["a","b"].
		for ( @SuppressWarnings("rawtypes")
		Iterator i = root.elementIterator( tagName ); i.hasNext(); ) {
            Element element = (Element) i.next();
            list.add(element.getStringValue());
        }
		return list.toArray();
	}
	
	static final private String XML_ROOT = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><programas/>";
}
