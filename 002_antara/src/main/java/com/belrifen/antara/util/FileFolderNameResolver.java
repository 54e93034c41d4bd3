/*
 * Builds the full disk path for an uploaded file. The path joins the company's image directory
 * from ParametroGeral, the folder named in the UploadFile annotation, optional year and month
 * subfolders taken from the resolver's date, and the resolved name joined to the client file name.
 * Each call creates a new resolver of the class the annotation names, and reads the company from
 * the current request context.
 */
package com.belrifen.antara.util;

import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.bo.ParametroGeralBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ParametroGeral;
import com.belrifen.antara.util.annotation.UploadFile;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.system.Request;
import com.belrifen.util.ReflectionUtils;

import java.io.File;

import javax.annotation.Resource;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

@AntaraService
public class FileFolderNameResolver {

	@Resource
	private ParametroGeralBO parametroGeralBO;
	
	@Resource
	private EmpresaBO empresaBO; 

	public <T> String getFullPathName(UploadFile uploadFile, UploadObject uploadObject, T object) {
		UploadFileResolver<T> uploadFileResolver = (UploadFileResolver<T>) ReflectionUtils.createInstance(uploadFile.value());  
		Empresa empresa = empresaBO.get(Request.getCurrentContext().getCompanyCode());
		// Throws BusinessRuntimeException when the directory parameter is missing or when it is
		// not a readable and writable directory.
		String parameterPath = getPathFromParameter(empresa);
		String folder = uploadFile.folder();
		LocalDate dtFile = uploadFileResolver.getDtFile(object);
		
		StringBuilder fullPath = new StringBuilder();
		fullPath.append(parameterPath);
		// Adds a separator only when the base path lacks one. For example, base "/base", folder
		// "fotos", resolved name "12", client name "a.png" and no date give
		// "/base/fotos/12_a.png".
		if( fullPath.toString().charAt(fullPath.length() - 1) != File.separatorChar){
			fullPath.append(File.separatorChar);
		}
		
		fullPath.append(folder).append(File.separatorChar);
		
		if(dtFile != null) {
			String year = String.valueOf(dtFile.getYear());
			// Months run from 1 to 12 with no zero padding, so the third month becomes folder "3",
			// not "03".
			String month = String.valueOf(dtFile.getMonthOfYear());
			
			fullPath.append(year).append(File.separatorChar);
			fullPath.append(month).append(File.separatorChar);
		}
		
		// A null name from the resolver is appended by StringBuilder as the text "null".
		fullPath.append(uploadFileResolver.resolveName(object));
		if(StringUtils.isNotEmpty(uploadObject.getFileName())) {
			// FilenameUtils.getName keeps only the last segment of the client file name, dropping
			// any directory part.
			fullPath.append("_").append(FilenameUtils.getName(uploadObject.getFileName()));
		}
		return fullPath.toString();
	}

	private String getPathFromParameter(Empresa empresa) {
		ParametroGeral parametroGeral = parametroGeralBO.getParametroGeral(empresa);
		if(parametroGeral != null && !StringUtils.isEmpty(parametroGeral.getNmDiretorioImagens())) {
			File diretorioArquivo=new File(parametroGeral.getNmDiretorioImagens());
			if(diretorioArquivo.isDirectory() && diretorioArquivo.canRead() && diretorioArquivo.canWrite()){
				return parametroGeral.getNmDiretorioImagens();
			}
			I18nMessage message = I18nMessage.create();
			message.concatI18n("VERIFIQUE_PARAMETRO_GERAL_DIRETORIO_INVALIDO");
			throw new BusinessRuntimeException(message);
		}else{
			I18nMessage message = I18nMessage.create();
			message.concatI18n("PARAMETRO_GERAL").concat(System.getProperty("line.separator"));
			message.concatI18n("DIALOG_CAMPO_REQUERIDO").withI18n("DIRETORIO_IMAGENS");
			throw new BusinessRuntimeException(message);
		}
	}

}
