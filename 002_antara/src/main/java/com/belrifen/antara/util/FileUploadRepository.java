/*
 * Moves the bytes of an UploadObject to and from a full path on disk. saveToDisk first deletes the
 * file at the object's persisted path when that path differs from the new one. It then deletes the
 * target when the object has no absolute path, or writes the bytes and checks that the file
 * exists. fillUploadObject works the other way: from an existing file it sets both paths, the file
 * name if missing and, unless loading lazily, the bytes.
 */
package com.belrifen.antara.util;

import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.dao.annotation.AntaraRepository;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class FileUploadRepository {
	
	public void saveToDisk(String fullPath, UploadObject uploadObject) {
		try{
			// Runs before the write, so a file whose path changed leaves no copy at its old
			// location.
			deleteOldFileWhenUpdate(fullPath, uploadObject);
			// An empty absolute path deletes the target file. A non-empty path with null bytes
			// writes nothing and leaves the disk as it was.
			if(StringUtils.isEmpty(uploadObject.getAbsolutePath())) {
				File fileToDelete = new File(fullPath);
				fileToDelete.delete();
			} else if(uploadObject.getFileByteArray() != null ){ 
				File fileToSave = createFileToSave(fullPath);
				FileOutputStream out = new FileOutputStream(fileToSave);
				BufferedOutputStream outStream = new BufferedOutputStream(out);
				outStream.write(uploadObject.getFileByteArray());
				outStream.close();
				validateFileExists(fullPath);
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Any IOException becomes a BusinessRuntimeException that names the full path.
			throw new BusinessRuntimeException(I18nMessage.create().concatI18n("NAO_FOI_POSSIVEL_SALVAR_O_ARQUIVO_NO_DIRETORIO_X").with(fullPath).end());
		}
	}


	private void validateFileExists(String fullPath) {
		File file = new File(fullPath);
		if(!file.exists()) {
			I18nMessage message = I18nMessage.create()
										.concatI18n("NAO_FOI_POSSIVEL_SALVAR_O_ARQUIVO_NO_DIRETORIO_X")
										.with(fullPath)
									.end();
			throw new BusinessRuntimeException(message);
		}
	}


	private File createFileToSave(String fullPath) {
		File fullPathFile = new File(fullPath);
		// Creates any missing parent folders, such as the year and month levels added by
		// FileFolderNameResolver.
		fullPathFile.getParentFile().mkdirs();
		return fullPathFile;
	}

	public void fillUploadObject(String fullPath, UploadObject uploadObject, boolean lazyLoad) {
		File file = new File(fullPath);
		// A missing file leaves the object untouched. A file name that is already set is kept.
		if(file.exists()) {
			uploadObject.setAbsolutePath(fullPath);
			uploadObject.setPersistentAbsolutePath(fullPath);
			if(StringUtils.isEmpty(uploadObject.getFileName())) {
				uploadObject.setFileName(file.getName());
			}
			if(!lazyLoad) {
				byte[] fileByteArray = loadByteArrayFromFile(file);
				uploadObject.setFileByteArray(fileByteArray);
			}
		}
	}
	
	/**
	 * Read failures return null instead of throwing, so callers get null bytes.
	 */
	private  byte[] loadByteArrayFromFile(File file) {
		try {
			FileInputStream input = new FileInputStream(file);
			byte[] byteArray = IOUtils.toByteArray(input);
			input.close();
			return byteArray;
		} catch (Exception e) {
			e.printStackTrace();			
			return null;
		}
	}

	public byte[] getByteArrayFromPath(String fullPath) {
		File file = new File(fullPath);
		if(file.exists()) {
			return loadByteArrayFromFile(file);
		}else{
			return null;
		}
	}

	private void deleteOldFileWhenUpdate(String fullPath, UploadObject uploadObject) {
		String persistentPath = uploadObject.getPersistentAbsolutePath();
		if(persistentPath != null && !persistentPath.equals(fullPath)) {
			delete(persistentPath);
		} 
	}
	
	public void delete(String persistentAbsolutePath) {
		// A missing file is ignored, and the result of delete is not checked.
		File fileToDelete = new File(persistentAbsolutePath);
		if(fileToDelete.exists()) {
			fileToDelete.delete();
		}
		
	}

	
}
