/*
 * Picks up response XML files that another process drops into the configured return folder, turns
 * them into XStream-mapped beans, and renames each handled file so it is not picked up again. It
 * also serves DANFE PDF and jrprint files and cancellation-event XML by access key. Each load call
 * lists the folder with RegexFileFilter, takes the oldest matching file, and stores it in
 * originalFile and currentFile. Parsing loads then rename that file with a timestamp prefix. The
 * caller settles the file with okFile, errorFile, returnFile, redundantFile or errorOrRetryFile,
 * which rename from that shared state, so one of them should follow a load on the same instance.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.enums.nfe.TipoNfeEnvio;
import com.belrifen.antara.enums.nfe.TipoNfeStatus;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.fiscal.domain.XmlCanceladoDTO;
import com.belrifen.antara.fiscal.nota.nfe.XmlStructure.InfCanc;
import com.belrifen.antara.fiscal.nota.nfe.XmlStructure.InfInut;
import com.belrifen.antara.fiscal.nota.nfe.XmlStructure.InfProt;
import com.belrifen.antara.fiscal.nota.nfe.XmlStructure.RetCancNFe;
import com.belrifen.antara.fiscal.nota.nfe.XmlStructure.RetConsInterfaceNFe;
import com.belrifen.antara.fiscal.nota.nfe.XmlStructure.RetConsReciNFe;
import com.belrifen.antara.fiscal.nota.nfe.XmlStructure.RetInutNFe;
import com.belrifen.antara.fiscal.nota.nfe.XmlStructure.XInfRec;
import com.belrifen.antara.fiscal.nota.nfe.XmlStructure.XRetEnviNFe;
import com.belrifen.antara.fiscal.nota.nfe.XmlStructure.retConsSitNFe;
import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.retEvento.RetEvtEventoXStream;
import com.belrifen.antara.fiscal.nota.nfe.xstream.service.XmlToBeanService;
import com.belrifen.system.XMLBusinessFactory;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.Annotations;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.util.JRLoader;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.joda.time.LocalDateTime;

public class NFeReader {

	private XmlToBeanService xmlToBeanTranformService;
	
	protected ParametroNFe parametroNFe;

	/**
	 * Regex tail appended to each file prefix: any characters followed by ".xml", matched against
	 * the whole file name by Pattern.matches.
	 */
	private static final String XMLFILE_POSFIX = ".*\\.xml";
	
	/**
	 * File-name patterns for each kind of response, built from TipoNfeEnvio prefixes; passing
	 * respLote also makes carregarXML run the duplicate check in getTrueFile.
	 */
	public static final String respLote = TipoNfeEnvio.NFE_ENVI_RET.getFilePrefix() + XMLFILE_POSFIX;

	public static final String respInut = TipoNfeEnvio.NFE_INUT_RET.getFilePrefix() + XMLFILE_POSFIX;

	public static final String respCanc = TipoNfeEnvio.NFE_CANC_RET.getFilePrefix() + XMLFILE_POSFIX;
	
	public static final String respConsNFe = TipoNfeEnvio.NFE_CONS_NF.getFilePrefix() + XMLFILE_POSFIX;
	
	public static final String respLoteEventoCanc = TipoNfeEnvio.NFE_EVT_CANC_RET.getFilePrefix() + XMLFILE_POSFIX;
	
	

	/**
	 * Literal start of cancellation-event file names in the distribution folder, used by
	 * getRegexEventoCancelamento.
	 */
	public static final String procEventoCancelamento = "proc-EventoCNC-";
	
	

	/**
	 * File last loaded; moveFile points it at the timestamped name, and the disposal methods
	 * rename whatever it holds.
	 */
	private File currentFile = null;

	/**
	 * File as first found, before any rename; returnFile and redundantFile build their new names
	 * from it.
	 */
	private File originalFile = null;

	/**
	 * Read by errorOrRetryFile: true puts the file back under its original name, false marks it
	 * with Err_.
	 */
	private boolean tentarNovamente = false;

	public String getOriginalFile() {
		if (originalFile == null) {
			return null;
		}
		return originalFile.getName();
	}

	/**
	 * Set from the file.separator system property only in the one-argument constructor.
	 */
	String separator = "";

	public NFeReader() {

	}

	public NFeReader(ParametroNFe parametroNFe) {
		this.parametroNFe = parametroNFe;
		separator = System.getProperty("file.separator");
		// The XML-to-bean service is looked up by name; only the cancellation event response is
		// parsed through it.
		xmlToBeanTranformService = (XmlToBeanService) XMLBusinessFactory.create("xmlToBeanService");
	}

	public RetConsInterfaceNFe carregarXMLRetornoAprovacao() throws IOException {

		File parent = initParent();

		// The batch response is tried first; a situation-query response is read only when that
		// attempt yields null.
		RetConsInterfaceNFe carregarXML = carregarXML(respLote, parent, RetConsReciNFe.class, InfProt.class);

		if (carregarXML == null) {
			return carregarXML(respConsNFe, parent, retConsSitNFe.class, InfProt.class);
		}

		return carregarXML;
	}

	public RetCancNFe carregarXMLRetornoCancelamento() throws IOException {
		File parent = initParentCancelamentoInutilizacao();
		return carregarXML(respCanc, parent, RetCancNFe.class, InfCanc.class);
	}

	public RetInutNFe carregarXMLRetornoInutilizacao() throws IOException {
		File parent = initParentCancelamentoInutilizacao();
		return carregarXML(respInut, parent, RetInutNFe.class, InfInut.class);
	}

	public RetConsReciNFe carregarXMLRetornoEnvioLoteErro() throws IOException {
		File parent = initParent();
		return carregarXML(respLote, parent, RetConsReciNFe.class, InfProt.class);
	}
	
	public RetEvtEventoXStream carregarXMLRetornoLoteEventoCancelamento() throws IOException {
		File parent = initParentCancelamentoInutilizacao();
		
		
		// The locating overload neither parses nor renames; parsing is done by the service, and
		// the finally block adds the timestamp even when parsing throws.
		File xmlFile = carregarXML(respLoteEventoCanc, parent);
		if(xmlFile == null) {
			return null;
		}
		RetEvtEventoXStream retEnvEvento = null;
		try {
			retEnvEvento = xmlToBeanTranformService.loadRetEnvEventoXStream(xmlFile);
			return retEnvEvento;
		} finally {
			moveFile();
		}
	}

	/**
	 * Records the oldest matching file in originalFile and currentFile without reading or renaming
	 * it; returns null when nothing matches or the folder cannot be listed.
	 */
	private <T> File carregarXML(String regexFilterString, File parent) throws IOException {
		File[] files = parent.listFiles(new RegexFileFilter(regexFilterString));

		if (files != null && files.length != 0) {

			List<File> fileList = Arrays.asList(files);

			// Ascending lastModified order puts the oldest file at index 0.
			Collections.sort(fileList, new Comparator<File>() {

				@Override
				public int compare(File o1, File o2) {
					return new Long(o1.lastModified()).compareTo(new Long(o2.lastModified()));
				}
			});

			// For batch responses getTrueFile may choose a duplicate instead of the oldest file.
			originalFile = regexFilterString.equals(respLote) ? getTrueFile(fileList.get(0), fileList) : fileList.get(0);
			currentFile = originalFile;

			return currentFile; 
		}

		return null;
	}
	
	public void moveFile() {
		if (currentFile == null) {
			return;
		}

		// The new name keeps the folder and prefixes the old name with the current time as
		// yyyy_MM_dd_HH_mm and an underscore, the dashes of the pattern having been turned into
		// underscores.
		File newFile = new File(
				new StringBuilder(currentFile.getParent()).append(separator)
						.append(new LocalDateTime().toString("yyyy-MM-dd-HH-mm").replace('-', '_')).append("_").append(currentFile.getName()).toString());

		System.out.println(newFile.getPath() + " - " + newFile.getName());

		currentFile.renameTo(newFile);

		// Later renames start from the timestamped name.
		this.currentFile = newFile;

	}

	/**
	 * Adds an OK_ prefix to the handled file; currentFile keeps the name it had before this
	 * rename.
	 */
	public void okFile() {
		if (currentFile == null) {
			return;
		}

		File newFile = new File(new StringBuilder(currentFile.getParent()).append(separator).append("OK_").append(currentFile.getName()).toString());

		System.out.println(newFile.getPath() + " - " + newFile.getName());

		currentFile.renameTo(newFile);
	}

	/**
	 * Same as okFile but with an Err_ prefix.
	 */
	public void errorFile() {
		if (currentFile == null) {
			return;
		}

		File newFile = new File(new StringBuilder(currentFile.getParent()).append(separator).append("Err_").append(currentFile.getName()).toString());

		System.out.println(newFile.getPath() + " - " + newFile.getName());

		currentFile.renameTo(newFile);
	}

	/**
	 * Renames currentFile back to the name originalFile had when found, dropping the timestamp
	 * from moveFile so the file fits its response pattern again.
	 */
	public void returnFile() {
		if (originalFile == null) {
			return;
		}

		File newFile = new File(new StringBuilder(originalFile.getParent()).append(separator).append(originalFile.getName()).toString());

		System.out.println(newFile.getPath() + " - " + newFile.getName());

		currentFile.renameTo(newFile);
	}

	/**
	 * Chooses the file like the locating overload, then reads it with the given root class and
	 * extra alias classes. The finally block renames it with a timestamp whether parsing succeeds
	 * or throws.
	 */
	private <T> T carregarXML(String regexFilterString, File parent, Class<T> aliasesClass, Class<?>... aliasesClasss)
			throws IOException {

		File[] files = parent.listFiles(new RegexFileFilter(regexFilterString));

		if (files != null && files.length != 0) {

			List<File> fileList = Arrays.asList(files);

			Collections.sort(fileList, new Comparator<File>() {

				@Override
				public int compare(File o1, File o2) {
					return new Long(o1.lastModified()).compareTo(new Long(o2.lastModified()));
				}
			});

			originalFile = regexFilterString.equals(respLote) ? getTrueFile(fileList.get(0), fileList) : fileList.get(0);
			currentFile = originalFile;

			try {
				return readFromFile(currentFile, aliasesClass, aliasesClasss);
			} finally {
				moveFile();
			}
		}

		return null;

	}

	// When a duplicate of the file exists (same name apart from "_1"), the one with status 100 wins
	private File getTrueFile(File file, List<File> fileList) throws IOException {
		// Example: retorno.xml and retorno_1.xml in one folder both reduce to retorno.xml; file is
		// read as a batch response and kept if its first protocol has status 100, otherwise the
		// other file wins. Every "_1" in the absolute path is removed, directories included.
		for (Iterator<File> iterator = fileList.iterator(); iterator.hasNext();) {
			File file2 = iterator.next();

			String strFile1 = file.getAbsolutePath().replaceAll("_1", "");
			String strFile2 = file2.getAbsolutePath().replaceAll("_1", "");

			// A file is not compared with itself.
			if (file.getAbsolutePath().equals(file2.getAbsolutePath())) {

			} else if (strFile1.equals(strFile2)) {

				try {

					// Set first so that moveFile in the catch renames this file when it cannot be
					// read or has no protocol.
					currentFile = file;

					RetConsReciNFe retorno = readFromFile(file, RetConsReciNFe.class);

					InfProt infProt = retorno.getProtNFe().get(0).getInfProt();

					if (infProt.getcStat().equals(TipoNfeStatus.S100_AUTORIZADO_OK.getValue())) {
						return file;
					} else {
						return file2;
					}
				} catch (Exception e) {
					moveFile();
				}
			}
		}

		// With no duplicate, the oldest file stands.
		return file;
	}

	/**
	 * Builds a restricted XStream, registers the annotation aliases of each given class and allows
	 * it, then parses the file as UTF-8. The reader is closed on success or failure, and the
	 * result is cast unchecked to T.
	 */
	protected <T> T readFromFile(File newFile, Class<T> aliasesClass, Class<?>... aliasesClasss)
			throws FileNotFoundException, UnsupportedEncodingException {
		XStream stream = createXStream();

		Annotations.configureAliases(stream, aliasesClass);
		stream.allowTypes(new Class[] { aliasesClass });
		for (Class<?> clazzz : aliasesClasss) {
			Annotations.configureAliases(stream, clazzz);
			stream.allowTypes(new Class[] { clazzz });
		}

		InputStreamReader reader = new InputStreamReader(new FileInputStream(newFile), "UTF-8");
		try {
			return (T) stream.fromXML(reader);
		} finally {
			IOUtils.closeQuietly(reader);
		}
	}

	protected <T> T readFromFile(File newFile, Class<T> aliasesClass)
			throws FileNotFoundException, UnsupportedEncodingException {
		XStream stream = createXStream();

		Annotations.configureAliases(stream, aliasesClass);
		stream.allowTypes(new Class[] { aliasesClass });
		
		InputStreamReader reader = new InputStreamReader(new FileInputStream(newFile), "UTF-8");
		try {
			return (T) stream.fromXML(reader);
		} finally {
			IOUtils.closeQuietly(reader);
		}
	}

	/**
	 * Default security rejects types that are not allowed; the wildcard admits every class in the
	 * nfe package and its subpackages.
	 */
	private XStream createXStream() {
		XStream stream = new XStream(new DomDriver());
		XStream.setupDefaultSecurity(stream);
		stream.allowTypesByWildcard(new String[] { "com.belrifen.antara.fiscal.nota.nfe.**" });
		return stream;
	}
	
	/**
	 * Both folder helpers resolve the same return folder and create it if absent.
	 */
	private File initParent() {
		File parent = new File(parametroNFe.getCaminhoPastaArquivosRetorno());
		parent.mkdirs();
		return parent;
	}

	private File initParentCancelamentoInutilizacao() {
		File parent = new File(parametroNFe.getCaminhoPastaArquivosRetorno());
		parent.mkdirs();
		return parent;
	}

	class RegexFileFilter implements FileFilter {

		private String pattern;

		public RegexFileFilter(String pattern) {
			this.pattern = pattern;
		}

		@Override
		public boolean accept(File pathname) {
			// A file matches only if its whole name fits the pattern and it was last modified more
			// than 20000 ms ago; a file written 5 seconds ago is skipped until a later call.
			return Pattern.matches(pattern, pathname.getName()) && ((System.currentTimeMillis() - pathname.lastModified()) > 20000);
		}

	}

	public byte[] getDANFE(String chaveNFe) throws IOException {
		return getDANFE(chaveNFe, true);
	}

	/**
	 * Reads <chaveNFe>.pdf from the DANFE folder into memory. When it is absent, throws an
	 * internationalized message ending with the full path if throwsException is true, otherwise
	 * returns null.
	 */
	public byte[] getDANFE(String chaveNFe, boolean throwsException) throws IOException {
		File parent = new File(parametroNFe.getCaminhoPastaDanfe());
		parent.mkdirs();

		String txFile = new StringBuilder(parent.getPath()).append(separator).append(chaveNFe).append(".pdf").toString();

		File fileDest = new File(txFile);

		if (fileDest.exists()) {
			FileInputStream fileInput = new FileInputStream(txFile);
			BufferedInputStream bufferedInput = new BufferedInputStream(fileInput);
			// The whole file is read, so the returned array has exactly the size of the PDF.
			try {
				return IOUtils.toByteArray(bufferedInput);
			} finally {
				IOUtils.closeQuietly(bufferedInput);
			}
		}

		if (throwsException) {
			I18nMessage message = I18nMessage.create().concatI18n("ARQUIVO_PDF_NAO_SE_ENCONTRA_NA_PASTA_ESPECIFICADA").concat("\n")
					.concatI18n("NOTA_NAO_LIBERADA_COM_IMPRESSA_AUTOMATICA_OU_OCORREU_ERRO").concat("\n")
					.concatI18n("ENTRAR_EM_CONTATO_COM_ESALES").concat("\n").concatI18n("ARQUIVO").concat(":" + txFile).end();

			throw new BusinessRuntimeInternationalizedException(message);
		}

		return null;
	}

	public JasperPrint getDanfeJasperPrint(String chaveNFe) throws JRException {

		// No existence check here; a missing or unreadable <chaveNFe>.jrprint surfaces as
		// JRException from JRLoader.
		String txFile = new StringBuilder(parametroNFe.getCaminhoPastaDanfe()).append(separator).append(chaveNFe).append(".jrprint").toString();

		return (JasperPrint) JRLoader.loadObject(new File(txFile));

	}

	/**
	 * Renames currentFile to originalFile's name with a NAO_PROCESSAR_ prefix.
	 */
	public void redundantFile() {
		if (originalFile == null) {
			return;
		}

		File newFile = new File(
				new StringBuilder(originalFile.getParent()).append(separator).append("NAO_PROCESSAR_").append(originalFile.getName()).toString());

		System.out.println(newFile.getPath() + " - " + newFile.getName());

		currentFile.renameTo(newFile);
	}

	/**
	 * The locating overload records the file without renaming it. The result is true when its text
	 * starts with <retEnviNFe, and false on any exception while finding or reading it.
	 */
	public boolean isXMLRetornAprovacaoErro() throws IOException {
		
		try {
			String content = FileUtils.readFileToString(carregarXML(respLote, initParent()),"UTF-8");
			return content.startsWith("<retEnviNFe");
		}catch(Exception e) {
			return false;
		}
		
	}

	/**
	 * Reads the batch file as XRetEnviNFe and, like the other parsing loads, renames it with a
	 * timestamp.
	 */
	public XRetEnviNFe carregaXMLRetornAprovacaoErro() throws IOException {
		XRetEnviNFe xRetEnviNFe = carregarXML(respLote, initParent(), XRetEnviNFe.class, XInfRec.class);
		return xRetEnviNFe;
	}

	/**
	 * Unlike getOriginalFile, assumes a file has been loaded.
	 */
	public String getFileName() {
		return originalFile.getName();
	}

	/**
	 * Searches the distribution folder for this key's cancellation-event file, applying the same
	 * 20000 ms age rule, and returns the first entry listFiles gives, in no defined order. When
	 * none is found, a BusinessRuntimeException naming the key is thrown.
	 */
	public XmlCanceladoDTO getXmlCancelado(String chaveNFe) throws IOException {
		File parent = new File(parametroNFe.getCaminhoPastaNFeDistribuicao());
		parent.mkdirs();

		File[] listFiles = parent.listFiles(new RegexFileFilter(getRegexEventoCancelamento(chaveNFe)));
		
		if(listFiles != null && listFiles.length > 0) {
			File downloadableFile = listFiles[0];
			byte[] bytesFile = FileUtils.readFileToByteArray(downloadableFile);
			XmlCanceladoDTO xmlCanceladoDTO = new XmlCanceladoDTO();
			xmlCanceladoDTO.setBytes(bytesFile);
			xmlCanceladoDTO.setFileName(downloadableFile.getName());
			return xmlCanceladoDTO;
		}else {
			I18nMessage message = I18nMessage.create();
			message.concatI18n("CHAVE_NFE").concat(": ").concat(chaveNFe).concat(System.getProperty("line.separator"));
			message.concatI18n("ARQUIVO_OU_DIRETORIO_INEXISTENTE");
			throw new BusinessRuntimeException(message);
		}
	}

	/**
	 * Pattern: the literal event prefix, six repetitions of any text, the key, then anything
	 * ending in .xml; since .* may be empty, the six groups can match nothing.
	 */
	protected String getRegexEventoCancelamento(String chaveNFe) {
		return new StringBuilder()
				.append(procEventoCancelamento).append("(.*){6}")
				.append(chaveNFe)
				.append(".*")
				.append(XMLFILE_POSFIX)
				.toString();
	}

	public boolean isTentarNovamente() {
		return tentarNovamente;
	}

	public void setTentarNovamente(boolean tentarNovamente) {
		this.tentarNovamente = tentarNovamente;
	}

	/**
	 * Settles a failed file: put back for another attempt or marked with Err_, chosen by
	 * tentarNovamente.
	 */
	public void errorOrRetryFile() {
		
		if(tentarNovamente) {
			returnFile();
		}else {
			errorFile();
		}
		
	}

}
