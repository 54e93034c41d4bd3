package com.belrifen.antara.util;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.apache.commons.lang.StringUtils;

/**
 * Wrapper usado para carregar valores no componente de upload
 *
 */
public class UploadObject implements Serializable {
   private String fileName;
   private String absolutePath;
   private byte[] fileByteArray;//Arquivo carregado
   private String persistentAbsolutePath;
   private PropertyChangeSupport changeSupport;
   
   /**
    * The support is bound to this instance, which becomes the source of every event.
    */
   public UploadObject() {
      this.changeSupport = new PropertyChangeSupport(this);
   }


	/* Property Change Event */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		this.changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		this.changeSupport.removePropertyChangeListener(listener);
	}

   
   public byte[] getFileByteArray() {
		return fileByteArray;
	}

	public void setFileByteArray(byte[] fileByteArray) {
		byte[] old = this.fileByteArray;
		this.fileByteArray = fileByteArray;
		// PropertyChangeSupport fires only when old and new differ by equals. For arrays that is
		// reference identity, so setting an equal but distinct array still fires an event.
		this.changeSupport.firePropertyChange("fileByteArray", old, this.fileByteArray);
	}

   /**
    * Nome do arquivo selecionado no widget de upload
    * 
    * @return
    */
   public String getFileName() {
      return fileName;
   }

   /**
    * Define o nome do arquivo corrente
    * 
    * @param fileName
    */
   public void setFileName(String fileName) {
		String old = this.fileName;
		this.fileName = fileName;
		this.changeSupport.firePropertyChange("fileName", old, this.fileName);
   }

   /**
    * Retorna o caminho absoluto informado no componente de upload
    * 
    * @return
    */
   public String getAbsolutePath() {
      return absolutePath;
   }

   /**
    * Muda o path absoluto do arquivo informado no widget
    * 
    * @param absolutePath
    */
   public void setAbsolutePath(String absolutePath) {
		String old = this.absolutePath;
      this.absolutePath = absolutePath;
		this.changeSupport.firePropertyChange("absolutePath", old, this.absolutePath);
   }

   /**
    * Retorna o caminho absoluto de um arquivo persistido
    * 
    * @return
    */
   public String getPersistentAbsolutePath() {
      return persistentAbsolutePath;
   }

   /**
    * Seta o path absoluto de um arquivo persistido
    * 
    * @param persistentAbsolutePath
    */
   public void setPersistentAbsolutePath(String persistentAbsolutePath) {
		String old = this.persistentAbsolutePath;
      this.persistentAbsolutePath = persistentAbsolutePath;
		this.changeSupport.firePropertyChange("persistentAbsolutePath", old, this.persistentAbsolutePath);
   }

   /**
    * Atualiza o nome do arquivo e o path; se o path for vazio, limpa ambos
    * 
    * @param absolutePath
    * @param fileName
    */
   public void updatePropertiesFromFile(String absolutePath, String fileName) {

      // A null or empty path clears both properties to "" rather than null, and any fileName
      // passed in is then ignored.
      if (StringUtils.isNotEmpty(absolutePath)) {
         setAbsolutePath(absolutePath);
         setFileName(fileName);

      } else {
         // The path is set before the name, so listeners on fileName already see the new path.
         setAbsolutePath("");
         setFileName("");

      }

   }

}
