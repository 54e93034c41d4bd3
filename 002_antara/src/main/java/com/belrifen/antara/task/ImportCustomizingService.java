package com.belrifen.antara.task;

import com.belrifen.antara.system.metadata.bo.MetadataImportService;
import com.belrifen.antara.system.metadata.dao.CustomizedLogUserDAOImpl;
import com.belrifen.antara.system.metadata.view.ImportExportCustomizingView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.hibernate.OpenSessionInView;

import java.io.IOException;
import java.io.InputStream;

import javax.annotation.Resource;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

/**
 * Job para importar as customizações iniciais do sistema. Essa classe aproveita de um método genérico do módulo de
 * importação/exportação para importar o customizing.
 * 
 */
@AntaraService
@Deprecated
public class ImportCustomizingService
{
	@Resource
	private MetadataImportService metadataImportService;
	@Resource
	private CustomizedLogUserDAOImpl customizedLogUserDAO;

	private static final String USER = "Job";

	private static final Logger log = Logger.getLogger(ImportCustomizingService.class);

	@OpenSessionInView
	public void importInitialCustomizing()
	{
		log.info("Excuting job [ImportInitialCustomizing]");
		try
		{
			ImportExportCustomizingView view = createDefaultView();

			// The import runs only when the customization file is on the classpath; without it the
			// job does nothing and logs no success.
			if (getClass().getResource("/resources/customization.xml") != null)
			{
				byte[] xmlByteArray = createXmlByteArray();

				metadataImportService.execute(xmlByteArray, view);
				
				log.info("job [ImportInitialCustomizing] executed with success.");
			}
		}
		catch (IOException e)
		{
			// An IOException is printed to standard error rather than logged or rethrown, so
			// callers never see a failed read.
			e.printStackTrace();
		}
	}

	private byte[] createXmlByteArray() throws IOException
	{
		// Reads the classpath resource as a stream, so this works whether the resource sits as a
		// plain file on disk or inside a jar.
		InputStream in = getClass().getResourceAsStream("/resources/customization.xml");
		try
		{
			return IOUtils.toByteArray(in);
		}
		finally
		{
			in.close();
		}
	}

	private ImportExportCustomizingView createDefaultView()
	{
		ImportExportCustomizingView view = new ImportExportCustomizingView();
		// Both business object and screen customizations are imported; the stamp records this job
		// as the acting user.
		view.setMustImportBusinessObjectsCustom(Boolean.TRUE);
		view.setMustImportScreensCustom(Boolean.TRUE);
		view.setUsuarioStamp(USER);
		return view;
	}

}
