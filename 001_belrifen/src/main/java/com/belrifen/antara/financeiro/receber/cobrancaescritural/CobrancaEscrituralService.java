/*
 * Produces and consumes bank collection files for receivable instalments. Outbound text comes from
 * one of two writers, chosen by the layout on the shipment's parameter, and the shipment is then
 * marked as sent. Inbound occurrences are converted into settlement movements, grouped by
 * financial event and accounting suggestion, and settled either in batch or one at a time; any
 * failures are recorded on the occurrences. After that, the shipments are marked as returned and a
 * history entry is written per instalment. An MD5 of each received file's text is stored so that
 * repeated uploads can be detected, and the text itself is saved under the company's configured
 * return directory.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural;

import com.belrifen.antara.enums.LayoutCobEscritural;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.SituacaoRemessa;
import com.belrifen.antara.enums.TipoTituloEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.financeiro.bo.HistoricoTituloDao;
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.domain.HistoricoTitulo;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.receber.MovimentoClienteLiquidacaoEmLoteFacade;
import com.belrifen.antara.financeiro.receber.MovimentoClienteLiquidacaoFacade;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.bo.CobrancaEscrituralBO;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.bo.RemessaTituloReceberBO;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.ParametroCobrancaEscritural;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaCobranca;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RetornoCobrancaLido;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RetornoRemessaCobranca;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RetornoRemessaCobranca240;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RetornoRemessaCobranca400;
import com.belrifen.antara.financeiro.receber.domain.MovimentoClienteLiquidacao;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.financeiro.receber.exceptions.LiquidacaoException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.springframework.transaction.annotation.Propagation;

@AntaraService("CobrancaEscrituralService")
public class CobrancaEscrituralService {
	
	/**
	 * Generic persistence entry point, used for shipment saves, read-file records and example
	 * queries.
	 */
	@Resource
	private DaoManager dao;	
	@Resource
	private ParametroFinanceiroBO parametroFinanceiroBO;
	@Resource
	private RemessaTituloReceberBO remessaTituloReceberBO;
	@Resource
	private CobrancaEscrituralWriter240Service writer240service;
	@Resource
	private CobrancaEscrituralWriter400Service writer400service;
	@Resource
	private TituloParcelaReceberConversor tituloParcelaReceberConversor;
	@Resource
	private MovimentoClienteLiquidacaoFacade movimentoClienteLiquidacaoFacade;
	@Resource
	private MovimentoClienteLiquidacaoEmLoteFacade movimentoClienteLiquidacaoEmLoteFacade;
	@Resource
	private CobrancaEscrituralBO cobrancaEscrituralBO;
	/**
	 * Injected by bean name, which selects the specific history DAO implementation.
	 */
	@Resource(name="historicoTituloDaoImpl")
	private HistoricoTituloDao historicoTituloDao;

	
	/**
	 * Returns the generated file text and moves the shipment to ENVIADO in the same transaction.
	 * Because the state change comes after generation, an exception from a writer leaves the
	 * shipment unchanged. A null layout, or any layout other than CNAB_400, falls through to the
	 * 240 writer.
	 */
	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public String criaTxtAtualizandoEstadoRemessa(RemessaCobranca remessaCobranca, Integer cdEmpresaLogada, IndiceEconomico indice, List<TituloParcelaReceber> listTitulos) throws IOException, AntaraException {
		ParametroCobrancaEscritural parametro = remessaCobranca.getParametroCobrancaEscritural();
		String texto = null;
		
		if(parametro.getLayoutCob() != null && LayoutCobEscritural.CNAB_400.equals(parametro.getLayoutCob())){
			texto = writer400service.geraStringCobrancaEscritural(remessaCobranca, cdEmpresaLogada, indice, listTitulos);
		}else{
			texto = writer240service.geraStringCobrancaEscritural(remessaCobranca, cdEmpresaLogada, indice, listTitulos);
		}
		
		remessaCobranca.setDmSituacao(SituacaoRemessa.ENVIADO);
		dao.save(remessaCobranca);
		return texto;
	}
	

	/**
	 * Joins the caller's transaction. The cast is safe in practice because the shared method
	 * returns the same list it received.
	 */
	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public List<RetornoRemessaCobranca240> processaRetornoCobrancaEscritural240(List<RetornoRemessaCobranca240> listOcorrencias, Empresa empresaLogada, String nmUsuario, IndiceEconomico indiceEconomico, boolean executarLiquidacaoEmLote) throws Exception{
		return (List<RetornoRemessaCobranca240>) processaRetornoCobrancaEscritural(listOcorrencias, empresaLogada, nmUsuario, indiceEconomico, executarLiquidacaoEmLote);
	}
	
	/**
	 * The reexecutarLiquidacao flag is passed in the batch-settlement position, so it plays the
	 * same role as executarLiquidacaoEmLote in the 240 variant.
	 */
	public List<RetornoRemessaCobranca400> processaRetornoCobrancaEscritural400(List<RetornoRemessaCobranca400> listOcorrencias, Empresa empresaLogada, String nmUsuario, IndiceEconomico indiceEconomico, boolean reexecutarLiquidacao) throws Exception{
		return (List<RetornoRemessaCobranca400>) processaRetornoCobrancaEscritural(listOcorrencias, empresaLogada, nmUsuario, indiceEconomico, reexecutarLiquidacao);
	}
	
	/**
	 * Fails fast when the company has no return directory configured, before any conversion or
	 * settlement. Each group of movements is settled separately, and failures are written onto the
	 * matching occurrences rather than thrown. With the batch flag on, any recorded failure stops
	 * processing before shipment and history updates, and the caller gets the list back to inspect
	 * the messages. An empty grouping skips settlement but still updates shipments and histories.
	 */
	private List<? extends RetornoRemessaCobranca> processaRetornoCobrancaEscritural(List<? extends RetornoRemessaCobranca> listOcorrencias, Empresa empresaLogada, String nmUsuario, IndiceEconomico indiceEconomico, boolean executarLiquidacaoEmLote) throws Exception{
		ParametroFinanceiro parametroFinanceiro = parametroFinanceiroBO.get(empresaLogada.getCdEmpresa());
		
		if (parametroFinanceiro.getTxDiretorioArqRet() == null) {
			throw new BusinessRuleException("PARAMETRO_FINANCEIRO_NAO_POSSUI_DIRETORIO_PARA_ARQ_RETORNO_CADASTRADO", true);
		}
		
		List<MovimentoClienteLiquidacao> movimentosParaLiquidacao = tituloParcelaReceberConversor.converteTitulosParaLiquidacao(nmUsuario, listOcorrencias, indiceEconomico, empresaLogada);
		Map<String, List<MovimentoClienteLiquidacao>> mapRemessas = quebrarMovimentosPorDetalhesRemessa(movimentosParaLiquidacao);
		
		if(CollectionsUtil.isNotEmpty(mapRemessas.keySet())){
			for (String idRemessa : mapRemessas.keySet()) {
				List<MovimentoClienteLiquidacao> listMovimentosPorDetalheRemessa = mapRemessas.get(idRemessa);
				liquidaTitulosParcelaReceber(listOcorrencias, empresaLogada, parametroFinanceiro, listMovimentosPorDetalheRemessa, executarLiquidacaoEmLote);
			}
			
			if(executarLiquidacaoEmLote){
				if(listOcorrenciasPossuiExcecao(listOcorrencias)){
					return listOcorrencias;
				}
			}
		}
		
		atualizaSituacaoRemessas(listOcorrencias);
		atualizaHistoricosTitulos(listOcorrencias, nmUsuario);

		return listOcorrencias;
	}
	
	/**
	 * Returns true as soon as one occurrence carries a non-blank settlement error message. An
	 * empty list gives false.
	 */
	public boolean listOcorrenciasPossuiExcecao(List<? extends RetornoRemessaCobranca> listOcorrencias){
		for (RetornoRemessaCobranca retornoRemessaCobranca : listOcorrencias) {
			if(StringUtils.isNotBlank(retornoRemessaCobranca.getExcecaoSistemaLiquidacao())){
				return true;
			}
		}
		
		return false;
	}
	
	
	/**
	 * Groups movements by shipment id, preserving input order within each group. A null id forms
	 * its own group under the null key, which HashMap allows. Empty or null input gives an empty
	 * map.
	 */
	private Map<Integer,List<MovimentoClienteLiquidacao>> quebrarMovimentosPorIdDeRemessa(List<MovimentoClienteLiquidacao> movimentosParaLiquidacao){
		Map<Integer, List<MovimentoClienteLiquidacao>> result = new HashMap<Integer, List<MovimentoClienteLiquidacao>>();
		
		if(CollectionsUtil.isNotEmpty(movimentosParaLiquidacao)){
			for (MovimentoClienteLiquidacao movimentoClienteLiquidacao : movimentosParaLiquidacao) {
				Integer key = movimentoClienteLiquidacao.getIdRemessaCobranca();
				List<MovimentoClienteLiquidacao> list = result.get(key);
				
				if(list == null){
					list = new ArrayList<MovimentoClienteLiquidacao>();
					result.put(key, list);
				}
				
				list.add(movimentoClienteLiquidacao);
			}
		}
		
		return result;
	}
	
	/**
	 * Builds the key as the event code, a hyphen, then the accounting suggestion id; for example,
	 * event "REC01" with suggestion 7 gives "REC01-7". Both the event and the suggestion must be
	 * present on every movement, or building the key throws. Group iteration order follows the
	 * HashMap and is not input order.
	 */
	private Map<String,List<MovimentoClienteLiquidacao>> quebrarMovimentosPorDetalhesRemessa(List<MovimentoClienteLiquidacao> movimentosParaLiquidacao){
		Map<String, List<MovimentoClienteLiquidacao>> result = new HashMap<String, List<MovimentoClienteLiquidacao>>();
		
		if(CollectionsUtil.isNotEmpty(movimentosParaLiquidacao)){
			for (MovimentoClienteLiquidacao movimentoClienteLiquidacao : movimentosParaLiquidacao) {
				String key = movimentoClienteLiquidacao.getEventoFinanceiro().getCdEventoFinanceiro().concat("-").concat(movimentoClienteLiquidacao.getSugestaoContabil().getIdSugestaoContabil().toString());
				List<MovimentoClienteLiquidacao> list = result.get(key);
				
				if(list == null){
					list = new ArrayList<MovimentoClienteLiquidacao>();
					result.put(key, list);
				}
				
				list.add(movimentoClienteLiquidacao);
			}
		}
		
		return result;
	}
	
	/**
	 * Batch mode requires both the company parameter set to SIM and the caller's flag. In that
	 * mode, one failure in the group marks every occurrence of that group with the same message,
	 * because the whole group runs in a new transaction. Otherwise each movement is settled on its
	 * own, so a failure marks only that instalment's occurrence and the loop continues.
	 */
	private void liquidaTitulosParcelaReceber(List<? extends RetornoRemessaCobranca> listOcorrencias, Empresa empresaLogada, ParametroFinanceiro parametroFinanceiro, List<MovimentoClienteLiquidacao> movimentosParaLiquidacao, boolean executarLiquidacaoEmLote) throws Exception {
		if(parametroFinanceiro.getDmLiquidaRetornoCobrancaEmLote() == SimNao.SIM && executarLiquidacaoEmLote){
			try {
				if(CollectionsUtil.isNotEmpty(movimentosParaLiquidacao)){
					movimentoClienteLiquidacaoEmLoteFacade.liquidarEmNovaTransacao(movimentosParaLiquidacao, empresaLogada, parametroFinanceiro);
				}
				
			} catch (LiquidacaoException e) {
				for (MovimentoClienteLiquidacao movimentoClienteLiquidacao : movimentosParaLiquidacao) {
					this.getRetornoRemessaCobranca(listOcorrencias, movimentoClienteLiquidacao.getTituloParcelaReceber().getIdTituloParcelaReceber()).setExcecaoSistemaLiquidacao(e.getLocalizedMessage());
				}
			}
		}else{
			for (MovimentoClienteLiquidacao movimentoClienteLiquidacao : movimentosParaLiquidacao) {
				try {
					movimentoClienteLiquidacaoFacade.liquidar(movimentoClienteLiquidacao, empresaLogada, parametroFinanceiro);
				} catch (LiquidacaoException e) {
					this.getRetornoRemessaCobranca(listOcorrencias, movimentoClienteLiquidacao.getTituloParcelaReceber().getIdTituloParcelaReceber()).setExcecaoSistemaLiquidacao(e.getLocalizedMessage());
				}
			}
		}
	}
	
	/**
	 * Linear search matching on instalment id with Objects.equals, so two null ids count as equal.
	 * Occurrences without an instalment are skipped, and the first match wins. If nothing matches,
	 * the result is null.
	 */
	private RetornoRemessaCobranca getRetornoRemessaCobranca(List<? extends RetornoRemessaCobranca> listOcorrencias, Integer idTituloParcelaReceber){
		
		for (RetornoRemessaCobranca retornoRemessaCobranca : listOcorrencias) {
			if(retornoRemessaCobranca.getTituloParcelaReceber() != null && Objects.equals(retornoRemessaCobranca.getTituloParcelaReceber().getIdTituloParcelaReceber(), idTituloParcelaReceber)){
				return retornoRemessaCobranca;
			}
		}
		
		return null;
	}
	
	/**
	 * Looks up the shipment that owns each occurrence's instalment and sets it to RETORNADO on the
	 * loaded entity; no explicit save is issued here. Occurrences without an instalment or
	 * instalment id are ignored.
	 */
	private void atualizaSituacaoRemessas(List<? extends RetornoRemessaCobranca> listOcorrencias) {
		RemessaCobranca remessaCobranca;
		for (RetornoRemessaCobranca retornoRemessaCobranca : listOcorrencias) {
			if(retornoRemessaCobranca.getTituloParcelaReceber() != null && retornoRemessaCobranca.getTituloParcelaReceber().getIdTituloParcelaReceber() != null){
				remessaCobranca = remessaTituloReceberBO.buscaRemessaCobranca(retornoRemessaCobranca.getTituloParcelaReceber());
				if(remessaCobranca != null){
					remessaCobranca.setDmSituacao(SituacaoRemessa.RETORNADO);
				}
			}
		}		
	}
	
	/**
	 * Identifies a file by the hex MD5 of its text, encoded with the platform default charset.
	 * BigInteger.toString(16) drops leading zeros, so a digest starting with byte 0x0a yields a
	 * 31-character string. The same derivation is used in every method of this class that hashes
	 * file text, so stored and queried hashes stay comparable. Returns null rather than an empty
	 * list when nothing matches.
	 */
	public List<RetornoCobrancaLido> getRetornoSalvo(String txArquivo) throws Exception{		
		MessageDigest digest = MessageDigest.getInstance("MD5");
		digest.update(txArquivo.getBytes());

		String md5 = new BigInteger(1, digest.digest()).toString(16);
		RetornoCobrancaLido retornoCobrancaLido = new RetornoCobrancaLido();
		retornoCobrancaLido.setTxRetorno(md5);
		
		List<RetornoCobrancaLido> retornosLidos = dao.queryByExample(RetornoCobrancaLido.class, retornoCobrancaLido);
		if(retornosLidos != null && retornosLidos.size() > 0) {
			return retornosLidos;
		}
		
		return null;
	}
	
	/**
	 * Same hash-and-query as getRetornoSalvo, reduced to whether at least one stored record has
	 * this file's hash.
	 */
	public Boolean arquivoJaFoiLido(String txArquivo) throws Exception{		
		MessageDigest digest = MessageDigest.getInstance("MD5");
		digest.update(txArquivo.getBytes());

		String md5 = new BigInteger(1, digest.digest()).toString(16);
		RetornoCobrancaLido retornoCobrancaLido = new RetornoCobrancaLido();
		retornoCobrancaLido.setTxRetorno(md5);
		
		List<RetornoCobrancaLido> retornosLidos = dao.queryByExample(RetornoCobrancaLido.class, retornoCobrancaLido);		
		return (retornosLidos != null && retornosLidos.size() > 0 ? true : false);	
	}
	
	/**
	 * Writes the PDF only when a report is supplied, at the full path given. The record stores
	 * just the short name, and it is saved even without a report.
	 */
	public RetornoCobrancaLido saveRetornoLido(String nmArquivoCompleto, String nmArquivo, RetornoCobrancaLido retorno, JasperPrint jp) throws Exception{
		retorno.setNmArqResultadoRetorno(nmArquivo);	
		if(jp != null) {
			JasperExportManager.exportReportToPdfFile(jp, nmArquivoCompleto);	
		}
		dao.save(retorno);
		return retorno;
	}
	
	/**
	 * Returns null when no file exists at the path; otherwise it returns the whole file as bytes.
	 */
	public byte[] getPdfGerado(String nmArquivoCompleto) throws Exception{
		byte[] binario = null;
		File file = new File(nmArquivoCompleto);
		if(file != null && file.exists()) {
			binario = FileUtils.readFileToByteArray(file);
			return binario;
		}
		return null;
	}
	
	/**
	 * Persists the received file and a record of it, keyed by its content hash.
	 */
	public RetornoCobrancaLido saveRetornoLido(String nmArquivo, String nmUsuario, String txArquivo, Empresa empresaLogada) throws Exception{
		File newFile;
		
		ParametroFinanceiro parametroFinanceiro = parametroFinanceiroBO.get(empresaLogada.getCdEmpresa());
		// The file name must contain a dot, or substring gets -1 and throws. For example,
		// "RET0101.ret" is stored as "RET0101", while the full name is used for the file on disk.
		String nmArquivoProcessado = nmArquivo.substring(0,nmArquivo.lastIndexOf("."));
		
		MessageDigest digest = MessageDigest.getInstance("MD5");
		digest.update(txArquivo.getBytes());

		String md5 = new BigInteger(1, digest.digest()).toString(16);
		RetornoCobrancaLido retornoCobrancaLido = new RetornoCobrancaLido();

		retornoCobrancaLido.setUsuarioStamp(nmUsuario);
		retornoCobrancaLido.setTxRetorno(md5);
		retornoCobrancaLido.setNmArquivoRetorno(nmArquivoProcessado);

		retornoCobrancaLido.setNmCaminhoArquivo(parametroFinanceiro.getTxDiretorioArqRet());		
		// The directory is canonicalised and given a trailing separator. This ensures the prefix
		// check below compares whole path segments, so a sibling such as "/ret2" cannot pass as a
		// match for "/ret".
		File diretorioRetorno = new File(retornoCobrancaLido.getNmCaminhoArquivo()+System.getProperty("file.separator")).getCanonicalFile();
		newFile = new File(retornoCobrancaLido.getNmCaminhoArquivo()+System.getProperty("file.separator") + nmArquivo);
		String caminhoDiretorio = diretorioRetorno.getPath();
		if(!caminhoDiretorio.endsWith(File.separator)) {
			caminhoDiretorio = caminhoDiretorio + File.separator;
		}
		// Rejects a name whose canonical path resolves outside the return directory, for example
		// "../x.txt", before anything is written. In that case no record is saved either.
		if(!newFile.getCanonicalPath().startsWith(caminhoDiretorio)) {
			throw new IOException("Nome de arquivo de retorno inválido: " + nmArquivo);
		}
		// The file is written before the record is saved. If the save fails, the file stays on
		// disk.
		FileUtils.writeStringToFile(newFile,txArquivo);
				
		dao.save(retornoCobrancaLido);
		// Flushing forces the insert to reach the database now, so errors surface here instead of
		// at commit.
		dao.flush();
		
		return retornoCobrancaLido;
	}
	
	
	/**
	 * Writes one RECEBER history entry per occurrence that has a persisted instalment, dated today
	 * and carrying the instalment's bearer. The note combines today's short date, the occurrence
	 * description (segment T code for 240, return code for 400) and the amount when present. An
	 * example is "date - description - 1,234.50", where the separators depend on the default
	 * locale.
	 */
	private void atualizaHistoricosTitulos(List<? extends RetornoRemessaCobranca> listOcorrencias, String nmUsuario) {
		TituloParcelaReceber parcela;
		for (RetornoRemessaCobranca retorno : listOcorrencias) {
			parcela = retorno.getTituloParcelaReceber();
			if(parcela != null && parcela.getIdTituloParcelaReceber() != null) {
				HistoricoTitulo historicoTitulo = new HistoricoTitulo();
				historicoTitulo.setTituloParcelaReceber(parcela);
				historicoTitulo.setDmTipoTitulo(TipoTituloEnum.RECEBER);
				historicoTitulo.setDtHistoricoTitulo(new LocalDate());
				historicoTitulo.setPortador(parcela.getPortador());
				historicoTitulo.setUsuarioStamp(nmUsuario);
				
				StringBuilder observacao = new StringBuilder();
				observacao.append(DateTimeFormat.shortDate().print(new LocalDate()));
				if(retorno instanceof RetornoRemessaCobranca240){
					RetornoRemessaCobranca240 retorno240 = (RetornoRemessaCobranca240) retorno;
					observacao.append(" - ").append(retorno240.getDsCodigoMovimentoRetornoSegT());
				}else if(retorno instanceof RetornoRemessaCobranca400){
					RetornoRemessaCobranca400 retorno400 = (RetornoRemessaCobranca400) retorno;
					observacao.append(" - ").append(retorno400.getDsCodigoRetorno());
				}
				
				if(retorno.getVlLancamentoMovimentoCliente() != null){
					// The pattern forces two decimals and grouping, so 1234.5 prints with a
					// thousands separator and a trailing zero.
					observacao.append(" - ").append(new DecimalFormat("#,##0.00").format(retorno.getVlLancamentoMovimentoCliente()));
				}
				
				historicoTitulo.setObsHistoricoTitulo(observacao.toString());
				
				historicoTituloDao.saveHistoricoTitulo(historicoTitulo);				
			}
		}
	}
}
