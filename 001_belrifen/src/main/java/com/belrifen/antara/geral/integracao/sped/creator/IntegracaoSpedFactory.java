/*
 * Turns text files of pipe-delimited SPED records into ArquivoIntegracaoSped results. For each
 * file it picks the first configured record type whose code appears in a row. It lets that type's
 * creator build the whole file, and otherwise parses the file row by row and groups the rows by
 * type. All calls share one lazily created IntegracaoSpedUtils and its Hibernate session, along
 * with per-creator resources and a session-scoped lazy cache. createArquivos clears that shared
 * state once it finishes.
 */
package com.belrifen.antara.geral.integracao.sped.creator;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.integracao.sped.ArquivoIntegracaoSped;
import com.belrifen.antara.geral.integracao.sped.ConfiguracaoIntegracaoSped;
import com.belrifen.antara.geral.integracao.sped.IntegracaoSped;
import com.belrifen.antara.geral.integracao.sped.IntegracaoSpedLazyCache;
import com.belrifen.antara.geral.integracao.sped.IntegracaoSpedUtils;
import com.belrifen.antara.geral.integracao.sped.RegistroSpedEnum;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.FileUtils;
import com.belrifen.system.XMLBusinessFactory;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.FlushMode;

public abstract class IntegracaoSpedFactory {

	protected static IntegracaoSpedUtils integracaoUtils;

	public static List<ArquivoIntegracaoSped> createArquivos(IntegracaoSped filter,
			String dmCharset, File[] files) {
		// With MANUAL flush mode, Hibernate does not flush pending entity changes before the
		// queries run during the import.
		getIntegracaoUtils().getSession().setFlushMode(FlushMode.MANUAL);
		List<ArquivoIntegracaoSped> result = new ArrayList<>();
		// A blank charset name falls back to the platform default charset.
		Charset charset = StringUtils.isBlank(dmCharset)
				? Charset.defaultCharset()
				: FileUtils.getCharset(dmCharset);
		try {
		// A null or empty array yields an empty list, but the cleanup in finally still runs.
		if (!ArrayUtils.isEmpty(files))
			for (File file : files) {
				String[] fileRows = FileUtils.getRows(file);
				RegistroSpedEnum registroSped = getRegistroSped(filter.getEmpresa(), file.getName(),
						fileRows, filter.getRegistroSped());
				ArquivoIntegracaoSped arquivo = null;
				// A file with no row matching a configured record type is skipped and adds
				// nothing.
				if (registroSped != null)
					arquivo = createArquivoIntegracaoSped(registroSped, filter, charset, file.getName(), fileRows);
				if(arquivo != null)
					result.add(arquivo);
			}
		} finally {
			// This runs even when a file throws, so creator resources and the session cache never
			// outlive the call.
			cleanAllResources();
		}
		return result;
	}

	/**
	 * Rows are scanned in file order and the first configured type that matches wins. For example,
	 * the row "|C100|x" splits into "", "C100" and "x". With an empty letter, it matches a type
	 * whose value is "C100". A non-null filter skips other types but keeps scanning.
	 */
	private static RegistroSpedEnum getRegistroSped(Empresa empresa, String fileName,
			String[] fileRows, RegistroSpedEnum filter) {
		ConfiguracaoIntegracaoSped configuration = getIntegracaoUtils().getConfiguration(empresa);
		RegistroSpedEnum[] registros = configuration.getTipoSped(fileName);
		for (String fileRow : fileRows) {
			for (RegistroSpedEnum registroSped : registros) {
				String letraSped = registroSped.getTipoSped() == null ? ""
						: registroSped.getTipoSped().getLetraSped();
				String[] args = fileRow.split("\\|");
				// A row needs more than two fields, so a row holding only the code, such as
				// "|C100", never matches.
				if (args.length > 2 && registroSped.getValue().equals(args[1].trim() + letraSped))
					if (filter == null || filter.equals(registroSped))
						return registroSped;
			}
		}
		return null;
	}

	public static ArquivoIntegracaoSped createArquivoIntegracaoSped(RegistroSpedEnum registroSped,
			IntegracaoSped filter, Charset charset, String fileName, String[] fileRows) {

		// The creator may handle the whole file itself; a null result means falling back to
		// per-row parsing.
		ArquivoIntegracaoSped arquivo = 
			registroSped.getCreator().manageAllFile(
				getIntegracaoUtils().getConfigurationRegistroSped(
						registroSped, filter.getEmpresa()), 
						registroSped.getTipoSped(),
						filter.getUsuarioStamp(), fileName, fileRows);

		if (arquivo == null) {
			arquivo = new ArquivoIntegracaoSped();
			arquivo.setNmArquivo(fileName);
			arquivo.addIntegracoesSped(createIntegracoesSped(filter, charset, fileName, fileRows));
			if(CollectionsUtil.isEmpty(arquivo.getIntegracoesSped()))
				return null;
			arquivo.setIntegracoesSped(groupResults(arquivo.getIntegracoesSped(), arquivo));
		}
		return arquivo;
	}

	/**
	 * A row whose second field names a record type starts a new record. A later row with an
	 * unknown code is treated as a continuation of the last started record. The line number passed
	 * on is 1-based (i + 1).
	 */
	public static List<IntegracaoSped> createIntegracoesSped(IntegracaoSped filter, Charset charset,
			String fileName, String... fileRows) {
		List<IntegracaoSped> result = new ArrayList<>();
		IntegracaoSpedCreator creator = null;
		IntegracaoSped integracaoSped = null;
		for (int i = 0; i < fileRows.length; i++) {
			String[] args = decode(fileRows[i], charset);
			// A row with fewer than two fields is ignored and does not end the current record.
			if (args.length < 2)
				continue;
			RegistroSpedEnum registroSped = RegistroSpedEnum.value(args[1]);
			if(registroSped != null) {
				creator = registroSped.getCreator();
				integracaoSped = creator.createIntegracaoSped(filter.getEmpresa(), 
						filter.getUsuarioStamp(), fileName, i + 1, args);
				// The creator validates against the rows from this one to the end of the file, so
				// it can look at the rows that follow.
				if (isIntegracaoValid(creator, integracaoSped, fileRows, i)) {
					if(!integracaoSped.hasException())
						createIntegracaoObject(creator, integracaoSped, args);
					// A record whose object is still null is kept, as happens after an exception,
					// so its error stays visible.
					if (integracaoSped.getObject() == null || creator.isObjectValid(integracaoSped.getObject())) {
						result.add(integracaoSped);
						IntegracaoSpedLazyCache.create(getIntegracaoUtils().getSession()).put(integracaoSped);
					}
				}
			} else if(creator != null && integracaoSped != null && !integracaoSped.hasException())
				setOtherProperties(creator, integracaoSped, i + 1, args);
		}
		return result;
	}

	/**
	 * Fields are trimmed. Trailing empty fields vanish because String.split drops them, so
	 * "|0200|X |" gives "", "0200" and "X".
	 */
	protected static String[] decode(String string, Charset charset) {
		String[] args = new String(string.getBytes(), charset).split("\\|");
		for (int i = 0; i < args.length; i++)
			args[i] = args[i] == null ? "" : args[i].trim();
		return args;
	}

	protected static void createIntegracaoObject(IntegracaoSpedCreator creator, 
			IntegracaoSped integracaoSped, String... args) {
		// The exception is stored on the record instead of being thrown, so one bad row does not
		// stop the file.
		try {
			if(!integracaoSped.hasException())
				integracaoSped.setObject(creator.createObject(integracaoSped, args));
		} catch (Exception e) {
			e.printStackTrace();
			integracaoSped.setException(e);
		}
	}
	
	/**
	 * Returns true when the record already has an exception or when validation throws. Failing
	 * records therefore stay in the result with their error attached.
	 */
	private static boolean isIntegracaoValid(IntegracaoSpedCreator creator, 
			IntegracaoSped integracaoSped, String[] fileRows, int pos) {
		try {
			return integracaoSped.hasException() || creator.isIntegracaoValid(
					integracaoSped, Arrays.copyOfRange(fileRows, pos, fileRows.length));
		} catch (Exception e) {
			e.printStackTrace();
			integracaoSped.setException(e);
			return true;
		}
	}

	protected static void setOtherProperties(IntegracaoSpedCreator creator, 
			IntegracaoSped integracaoSped, int row, String... args) {
		try {
			
			creator.setOtherProperties(integracaoSped, args);
		} catch (Exception e) {
			e.printStackTrace();
			// The stored row number points at the continuation row that failed, not at the row
			// that started the record.
			if(integracaoSped != null) {
				integracaoSped.setException(e);
				integracaoSped.setNrLinhaArquivo(row);
			}
		}
	}

	private static List<IntegracaoSped> groupResults(List<IntegracaoSped> list, ArquivoIntegracaoSped arquivo) {
		
		// Records are bucketed by type, and records with no type are left out of the result. Each
		// kept record is linked to the file before grouping.
		Map<RegistroSpedEnum, List<IntegracaoSped>> hash = new HashMap<>();
		for (IntegracaoSped integracaoSped : list) 
			if(integracaoSped.getRegistroSped() != null) {
				List<IntegracaoSped> integracoesHash = hash.get(integracaoSped.getRegistroSped());
				if(integracoesHash == null)	
					integracoesHash = new ArrayList<>();
				integracaoSped.setArquivoIntegracaoSped(arquivo);
				integracoesHash.add(integracaoSped);
				hash.put(integracaoSped.getRegistroSped(), integracoesHash);
			}
		List<RegistroSpedEnum> registrosSped = new ArrayList<>(hash.keySet());
		// Types are sorted in enum declaration order, so the output is ordered by type and not by
		// file row.
		Collections.sort(registrosSped);
		List<IntegracaoSped> result = new ArrayList<>();
		for (RegistroSpedEnum registroSped : registrosSped) {
			result.addAll(registroSped.getCreator().groupResult(hash.get(registroSped)));
		}
		return result;
	}

	/**
	 * Every enum value's creator is cleaned, whether or not it took part in this import.
	 */
	public static void cleanAllResources() {
		for(RegistroSpedEnum registroSped: RegistroSpedEnum.values())
			registroSped.getCreator().cleanResources();
		IntegracaoSpedLazyCache.clear(getIntegracaoUtils().getSession());
	}

	private static IntegracaoSpedUtils getIntegracaoUtils() {
		// The utils are looked up once by name from the business factory and then reused by every
		// later call.
		if (integracaoUtils == null)
			integracaoUtils = (IntegracaoSpedUtils) XMLBusinessFactory.create("integracaoSpedUtils");
		return integracaoUtils;
	}
}
