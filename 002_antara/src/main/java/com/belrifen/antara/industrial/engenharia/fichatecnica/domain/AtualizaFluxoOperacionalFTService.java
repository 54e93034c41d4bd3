/*
 * Rebuilds a tonality's operational and programming items from its operational flow, then saves
 * the technical sheet that owns it. atualizaFluxo reloads the tonality and merges newly generated
 * operational items with the existing ones. It replaces the programming items outright, stamps the
 * caller's user on everything, and runs validations that throw BusinessRuleException at the first
 * problem found. The validation order matters: the field checks on operational items run first, so
 * later checks can rely on a non-null sequence and operation. When the programming items no longer
 * line up with the operations returned by the business object, they are regenerated through
 * FtFluxoOperacionalUtil before the save.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.domain;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.engenharia.domain.FluxoOperacional;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.engenharia.fichatecnica.bo.FichaTecnicaBO;
import com.belrifen.antara.industrial.engenharia.fichatecnica.util.FtFluxoOperacionalUtil;
import com.belrifen.antara.industrial.engenharia.fichatecnica.util.FtOperacionalItemFichaTecnicaMerger;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Propagation;

/**
 * Keeps no per-call state in fields; each call works only through its parameters and the two
 * injected collaborators.
 */
@AntaraService
public class AtualizaFluxoOperacionalFTService {
	
	/**
	 * Generates operational and programming items from a flow, looks up operations by id and saves
	 * the technical sheet.
	 */
	@Resource
	private FichaTecnicaBO fichaTecnicaBO;
	/**
	 * Used only to reload the tonality by id.
	 */
	@Resource
	private DaoManager dao;
	
	/**
	 * Este IntegrationPoint estara apto a chamada baseada em parametros referentes `a FichaTecnica 
	 * e ao {@link FluxoOperacional} `a ser relacionado, sendo assim possivel a criacao dos respectivos itens operacionais 
	 * a partir deste fluxo operacional
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRES_NEW)
	@IntegrationPoint(value = "AtualizaFluxoOperacionalFT", methodAlias="atualizaFluxo")
	public void atualizaFluxo(FtTonalidade ftTonalidadeParam, AtualizaFluxoOperacionalFT filter){ 
		// The caller's object supplies nothing but its id; all later work is done on this freshly
		// loaded instance.
		FtTonalidade ftTonalidade= dao.load(FtTonalidade.class, ftTonalidadeParam.getIdFtTonalidade());
		FluxoOperacional fluxoOperacional = ftTonalidade.getFluxoOperacional();
		List<FtOperacionalItem> operacionais = fichaTecnicaBO.createFtOperacionaisItens(fluxoOperacional);
		
		// The merge has to read the current items before the clear below empties them, or the
		// existing data would be lost.
		List<FtOperacionalItem> mergedList = new FtOperacionalItemFichaTecnicaMerger().merge(ftTonalidade.getFtOperacionaisItens(), operacionais);
		
		ftTonalidade.clearFtOperacionaisItens();
		// Programming items are not merged like operational items; they are replaced wholesale by
		// the ones generated from the flow.
		geraFtProgramacaoItem(ftTonalidade,fichaTecnicaBO.createFtProgramacoesItens(fluxoOperacional));
		setFtOperacionalItem(ftTonalidade, mergedList);
		
		// Stamping happens after both item lists are rebuilt, so new items get the user as well.
		setUsuarioStamp(ftTonalidade, filter);
		// Every validation reports failure by throwing, so the save below is reached only when all
		// checks pass.
		validaFtTonalidade(ftTonalidade, filter);

		// The save goes through the technical sheet reached via procedência and fase, not through
		// the tonality itself.
		fichaTecnicaBO.save(ftTonalidade.getFtProcedencia().getFtFase().getFichaTecnica());
	}

	/**
	 * Re-adds each merged item through addFtOperacionalItem onto the list that was just cleared.
	 */
	private void setFtOperacionalItem(FtTonalidade ftTonalidade, List<FtOperacionalItem> mergedList) {
		for(FtOperacionalItem ftOperacionalItem : mergedList){
			ftTonalidade.addFtOperacionalItem(ftOperacionalItem);
		}
		
	}

	/**
	 * Order matters: validaOperacionalItem guarantees each item has a sequence and an operation,
	 * and later checks print the sequence and read the operation.
	 */
	private void validaFtTonalidade(FtTonalidade ftTonalidade, AtualizaFluxoOperacionalFT filter) {
		validaOperacionalItem(ftTonalidade);
		validaOperacaoInstrucao(ftTonalidade);
		validaMateriaPrima(ftTonalidade);
		validaComposicao(ftTonalidade);
		validaFluxos(ftTonalidade, filter);
	}

	private void validaOperacaoInstrucao(FtTonalidade ftTonalidade) {
		for (FtOperacionalItem item : ftTonalidade.getFtOperacionaisItens()){
			for (FtOperacionalItemInstrucao instrucao: item.getFtOperacoesInstrucoes()){
				if (instrucao.getOperacaoInstrucao() == null){
					I18nMessage message = I18nMessage.create();
					// The sequence is safe to print here because validaOperacionalItem already
					// rejected items without one.
					message.concatI18n("FICHA_OPERACIONAL_ITEM").concat("(").concat(item.getSqFtOperacionalItem().toString()).concat(")").concat(":").concatI18n("DIALOG_CAMPO_REQUERIDO").concatI18n("INSTRUCAO");
					throw new BusinessRuleException(message); 
				}
			}
		}
	}

	private void validaOperacionalItem(FtTonalidade ftTonalidade) {
		for (FtOperacionalItem item : ftTonalidade.getFtOperacionaisItens()){
			// The sequence is checked first because every following message includes it.
			if (item.getSqFtOperacionalItem() == null){
				I18nMessage message = I18nMessage.create();
				message.concatI18n("FICHA_OPERACIONAL_ITEM").concat(":").concatI18n("DIALOG_CAMPO_REQUERIDO").concatI18n("SEQUENCIA");
				throw new BusinessRuleException(message);
			}
			if (item.getNrVezes() == null){
				I18nMessage message = I18nMessage.create();
				message.concatI18n("FICHA_OPERACIONAL_ITEM").concat("(").concat(item.getSqFtOperacionalItem().toString()).concat(")").concat(":").concatI18n("DIALOG_CAMPO_REQUERIDO").concatI18n("NR_VEZES");
				throw new BusinessRuleException(message);
			}
			if (item.getQtTempoPadrao() == null){
				I18nMessage message = I18nMessage.create();
				message.concatI18n("FICHA_OPERACIONAL_ITEM").concat("(").concat(item.getSqFtOperacionalItem().toString()).concat(")").concat(":").concatI18n("DIALOG_CAMPO_REQUERIDO").concatI18n("TEMPO_PADRAO");
				throw new BusinessRuleException(message);
			}
			if (item.getQtTempoPreparacao() == null){
				I18nMessage message = I18nMessage.create();
				message.concatI18n("FICHA_OPERACIONAL_ITEM").concat("(").concat(item.getSqFtOperacionalItem().toString()).concat(")").concat(":").concatI18n("DIALOG_CAMPO_REQUERIDO").concatI18n("TEMPO_PREPARACAO");
				throw new BusinessRuleException(message);
			}
			if (item.getOperacao() == null){
				I18nMessage message = I18nMessage.create();
				message.concatI18n("FICHA_OPERACIONAL_ITEM").concat("(").concat(item.getSqFtOperacionalItem().toString()).concat(")").concat(":").concatI18n("DIALOG_CAMPO_REQUERIDO").concatI18n("OPERACAO");
				throw new BusinessRuleException(message);
			}
			// The check only applies when both rest times are present. For example, rest 30 with
			// maximum 20 throws, while 20 with 20 passes.
			if (item.getQtTempoRepouso() != null && item.getQtTempoRepousoMaximo() != null && item.getQtTempoRepouso() > item.getQtTempoRepousoMaximo()){
				I18nMessage message = I18nMessage.create();
				message.concatI18n("FICHA_OPERACIONAL_ITEM").concat("(").concat(item.getSqFtOperacionalItem().toString()).concat(")").concat("\n");
				message.concatI18n("TEMPO_REPOUSO").concat(": ").concatI18n("MINIMO").concat(" - ").concatI18n("DEVE_SER_MENOR_QUE").concat(" - ").concatI18n("MAXIMO");
				throw new BusinessRuleException(message);
			}
			
		}
	}

	private void validaComposicao(FtTonalidade ftTonalidade) {
		// Only items whose necessitaComposicao returns true need a composition; the others are
		// skipped.
		List<FtOperacionalItem> operacoesComposicao = getOperacoesComposicao(ftTonalidade.getFtOperacionaisItens());
		
		for (FtOperacionalItem operacaoComposicao : operacoesComposicao) {
			if (CollectionsUtil.isEmpty(operacaoComposicao.getFtComposicoes())) {
				I18nMessage message = I18nMessage.create();
				message.concatI18n("TONALIDADE").concat(": ").concat(ftTonalidade.getTonalidade().getNmDetalheCaracteristica()).concat("\n");
				message.concatI18n("ITEM_OPERACIONAL").concat("(").concat(operacaoComposicao.getSqFtOperacionalItem().toString()).concat("): ").concatI18n("X_IS_REQUIRED").withI18n("COMPOSICAO");
				throw new BusinessRuleException(message);
			}
			
			// A composition is rejected if its thickness is not among the thicknesses of this
			// tonality's colours.
			if (CollectionsUtil.isNotEmpty(operacaoComposicao.getFtComposicoes()) && (espessuraNaoExistente(ftTonalidade, operacaoComposicao.getFtComposicoes()))){
				I18nMessage message = I18nMessage.create();
				message.concatI18n("TONALIDADE").concat(": ").concat(ftTonalidade.getTonalidade().getNmDetalheCaracteristica()).concat("\n");
				message.concatI18n("COMPOSICAO").concat("(").concat(operacaoComposicao.getSqFtOperacionalItem().toString()).concat("): ").concatI18n("X_IS_REQUIRED").withI18n("ESPESSURA");
				throw new BusinessRuleException(message);
			}
		}
	}
	
	/**
	 * Metodo para validar se a espessura na composicao existe na ftTonalidade que esta querendo acessar a ficha tecnica.
	 * */
	private boolean espessuraNaoExistente(FtTonalidade ftTonalidade, List<FtComposicao> ftComposicoes) {
		// This returns true as soon as one composition's thickness appears in no colour of
		// the tonality, so false means all of them matched.
		for (FtComposicao ftComposicao : ftComposicoes){
			// Example: the colours hold thicknesses A and B, and the compositions use A and C. A
			// is found, C is not, so the method returns true.
			boolean espessuraEncontrada = false;
			List<FtCor> ftCores = ftTonalidade.getFtCores();
			for (FtCor ftCor : ftCores){
				for (FtEspessura ftEspessura : ftCor.getFtEspessuras()){
					if (ftEspessura.equals(ftComposicao.getFtEspessura())){
						espessuraEncontrada = true;
					}
				}
			}
			if (!espessuraEncontrada){
				return true;
			}
		}
		
		return false;
		
	}

	private List<FtOperacionalItem> getOperacoesComposicao(List<FtOperacionalItem> operacionais) {
		List<FtOperacionalItem> operacoes = new ArrayList<FtOperacionalItem>();
		
		for (FtOperacionalItem ftOperacional : operacionais) {
			if (ftOperacional.necessitaComposicao()) {
				operacoes.add(ftOperacional);
			}
		}
		return operacoes;
	}

	private void validaFluxos(FtTonalidade ftTonalidade, AtualizaFluxoOperacionalFT filter) {
		// Both lists must be non-empty before any comparison; each missing list produces its own
		// message.
		if (CollectionsUtil.isEmpty(ftTonalidade.getFtOperacionaisItens())){
			I18nMessage message = I18nMessage.create();
			message.concatI18n("TONALIDADE").concat(": ").concatI18n("X_IS_REQUIRED").withI18n("ITENS_OPERACIONAIS");
			throw new BusinessRuleException(message); 
		}
		
		if (CollectionsUtil.isEmpty(ftTonalidade.getFtProgramacoesItens())){
			I18nMessage message = I18nMessage.create();
			message.concatI18n("TONALIDADE").concat(": ").concatI18n("X_IS_REQUIRED").withI18n("ITENS_PROGRAMACAO");
			throw new BusinessRuleException(message);
		}
		
		// Asks the business object for the operations that should have programming, in the order
		// of the operational items.
		List<Operacao> operacoes = getOperacoesProgramacao(ftTonalidade.getFtOperacionaisItens(),filter); 

		// A count mismatch means the programming no longer fits the flow, so it is regenerated
		// before the comparison by position.
		if (operacoes.size() != ftTonalidade.getFtProgramacoesItens().size()){
			geraProgramacao(ftTonalidade,filter);
		}
		// Compares position by position. Example: operations [A, B] against programming [A, C]
		// fails at index 1 and regenerates, as does any item missing its planned or urgent day
		// counts.
		for (int i=0; i<operacoes.size(); i++){
			FtProgramacaoItem programacao = ftTonalidade.getFtProgramacoesItens().get(i);
			if (!operacoes.get(i).equals(programacao.getOperacao()) || 
					programacao.getNrDiasPrevisto() == null || 
					programacao.getNrDiasUrgente() == null){
				geraProgramacao(ftTonalidade,filter);
			}
		}

	}
	/**
	 * Metodo utilizado para fazer requisicao das operacoes relativos as operacionais do fluxo operacional
	 */
	private List<Operacao> getOperacoesProgramacao(List<FtOperacionalItem> operacionais, AtualizaFluxoOperacionalFT filter) throws AntaraException {
		List<Integer> idsOperacoes = new ArrayList<Integer>();
		
		if (CollectionsUtil.isNotEmpty(operacionais)){
			for (FtOperacionalItem ftOperacional : operacionais) {
				// getOperacao is non-null here because validaOperacionalItem rejects items without
				// an operation.
				idsOperacoes.add(ftOperacional.getOperacao().getIdOperacao());
			}
		}
		// The company from the filter decides which operations come back.
		return fichaTecnicaBO.getOperacoesProgramacaoAPartirDeOperacoes(idsOperacoes,filter.getEmpresa()); 
	}

	private void validaMateriaPrima(FtTonalidade ftTonalidade) {
		// Only the items returned by getOperacionaisMP must have at least one raw material; the
		// message names the failing operation.
		for (FtOperacionalItem ftOperacionalItem : ftTonalidade.getOperacionaisMP()){
			if (CollectionsUtil.isEmpty(ftOperacionalItem.getFtMateriasPrimas())){
				I18nMessage message = I18nMessage.create();
				message.concatI18n("TONALIDADE").concat(": ").concatI18n("X_IS_REQUIRED").withI18n("MATERIA_PRIMA").concat("\n");
				message.concatI18n("OPERACAO").concat(": ").concat(ftOperacionalItem.getOperacao().toFormattedString());
				throw new BusinessRuleException(message);
			}
		}
	}
	
	/**
	 * Empties any existing programming list in place and then adds each given item. ftProgramacoes
	 * must not be null, or the loop throws NullPointerException.
	 */
	public void geraFtProgramacaoItem(FtTonalidade ftTonalidade, List<FtProgramacaoItem> ftProgramacoes){
		if (ftTonalidade.getFtProgramacoesItens() != null){
			ftTonalidade.getFtProgramacoesItens().clear();
		}
		
		for (FtProgramacaoItem ftProgramacaoItem : ftProgramacoes){
			ftTonalidade.addFtProgramacaoItem(ftProgramacaoItem);
		}
		
	}
	
	private void setUsuarioStamp(FtTonalidade ftTonalidade, AtualizaFluxoOperacionalFT filter) {
		// The same user name is copied to the tonality, each operational item, each instruction
		// and each programming item.
		String nmUsuario= filter.getUsuarioStamp();
		ftTonalidade.setUsuarioStamp(nmUsuario);

		//set Itens
		for(FtOperacionalItem ftOperacionalItem : ftTonalidade.getFtOperacionaisItens()){
			ftOperacionalItem.setUsuarioStamp(nmUsuario);
			// Items may have no instruction list, so it is skipped when null.
			if (ftOperacionalItem.getFtOperacoesInstrucoes() != null){
				for (FtOperacionalItemInstrucao itemInstrucao : ftOperacionalItem.getFtOperacoesInstrucoes()){
					itemInstrucao.setUsuarioStamp(nmUsuario);
				}
			}
			
		}
		
		//Set Programacoes
		for(FtProgramacaoItem ftProgramacaoItem : ftTonalidade.getFtProgramacoesItens()){
			ftProgramacaoItem.setUsuarioStamp(nmUsuario);
		}
		
	}
	
	private void geraProgramacao(FtTonalidade ftTonalidade, AtualizaFluxoOperacionalFT filter) throws AntaraException {
		// Revalidation is given the user and company from the filter; the resulting programming
		// list is then passed to renumeraProgramacoes.
		FtFluxoOperacionalUtil.revalidaProgramacao(ftTonalidade, filter.getUsuarioStamp(),fichaTecnicaBO, filter.getEmpresa());
		FtFluxoOperacionalUtil.renumeraProgramacoes(ftTonalidade.getFtProgramacoesItens());
	}
	

}
