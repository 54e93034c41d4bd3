/*
 * Packs a list of files into an in-memory ZIP archive and returns its bytes, with an overload that
 * writes those bytes to a given path. processFilesToZipFile returns null for a null or empty list.
 * Otherwise it builds a timestamped name in the system temp directory, creates that directory and
 * returns the byte-array zipIt result.
 */
package com.belrifen.antara.geral.service;

import com.belrifen.business.annotation.AntaraService;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@AntaraService
public class CompressToZipFileServerService implements CompressToZipFileServerServiceInterface {

	/**
	 * Gives fourteen digits (year, month, day, hour, minute, second), so names sort in time order.
	 */
	private String nowToString() {
		SimpleDateFormat timeStamp = new SimpleDateFormat("yyyyMMddHHmmss");
		Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
		calendar.setTime(new Date());
		return timeStamp.format(calendar.getTime());
	}

	@SuppressWarnings("unused")
	@Override
	public byte[] processFilesToZipFile(List<File> toExportFileList) {
		if (toExportFileList != null && !toExportFileList.isEmpty()) {
			String zipFilePath = String.format("%s%s%s.zip", System.getProperty("java.io.tmpdir"), File.separator, this.nowToString());
			File zipFile = new File(zipFilePath);
			zipFile.getParentFile().mkdirs();
			byte[] zipIt = this.zipIt(toExportFileList);
			return zipIt;
		}
		return null;
	}

	/**
	 * Zip it to zip file
	 */
	public void zipIt(String zipFile, List<File> fileList) {
		try {
			System.out.println("Output to Zip : " + zipFile);
			FileOutputStream stream = new FileOutputStream(zipFile);
			try {
				// The whole archive is built in memory first and written in one call; finally
				// closes the stream even if the write fails.
				byte[] bytes = zipIt(fileList);
				stream.write(bytes);
			} finally {
				stream.close();
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Zip it to byte array
	 */
	public byte[] zipIt(List<File> fileList) {
		byte[] buffer = new byte[1024];

		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream w = new DataOutputStream(baos);
			ZipOutputStream zos = new ZipOutputStream(w);

			for (File file : fileList) {

				System.out.println("File Added : " + file);
				// Entries use only the bare file name, so two files with the same name in
				// different folders make putNextEntry throw, which ends in the catch with a null
				// result.
				ZipEntry ze = new ZipEntry(file.getName());
				zos.putNextEntry(ze);

				FileInputStream in = new FileInputStream(file);

				int len;
				while ((len = in.read(buffer)) > 0) {
					zos.write(buffer, 0, len);
				}

				in.close();
			}

			// putNextEntry closes the previous entry itself, so only the last one needs closing
			// here; closing zos finishes the archive before baos is read.
			zos.closeEntry();
			zos.close();
			System.out.println("Done");
			return baos.toByteArray();
		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}
	}
}
