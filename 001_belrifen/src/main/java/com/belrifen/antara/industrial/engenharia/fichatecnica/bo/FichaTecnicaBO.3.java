package com.belrifen.antara.industrial.engenharia.fichatecnica.bo;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.engenharia.bo.FluxoOperacionalBO;
import com.belrifen.antara.industrial.engenharia.domain.FluxoOperacional;
import com.belrifen.antara.industrial.engenharia.domain.FluxoProgramacaoItem;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.CopiaFichaParameter;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FichaTecnica;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FichaTecnicaEmpresa;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtComposicao;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtCor;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtCorOperacional;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtDesdobramento;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtFase;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtListaComponente;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtObservacao;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtOperacionalItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtProcedencia;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtProgramacaoItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtTonalidade;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.ParametroFichaTecnica;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.ResumoCopiaFichaTecnica;
import com.belrifen.antara.industrial.engenharia.fichatecnica.service.AlteracaoVersaoFichaTecnicaConfiguracaoAberturaOPMailService;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.bo.ModulacaoBO;
import com.belrifen.antara.venda.pedido.domain.ItemModulacao;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.Modulacao;
import com.belrifen.dao.BOTemplate;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.transactional.annotation.AntaraTransactional;
import com.belrifen.util.BeanUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;
import org.hibernate.FetchMode;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

public class FichaTecnicaBO extends BOTemplate {

    @Resource(name="alteracaoVersaoFichaTecnicaConfiguracaoAberturaOPMailServiceImpl")
    private AlteracaoVersaoFichaTecnicaConfiguracaoAberturaOPMailService alteracaoVersaoFichaTecnicaConfiguracaoAberturaOPMailService;
	
    public List<FtProgramacaoItem> createFtProgramacoesItens(FluxoOperacional fluxoOperacional) throws AntaraException {

        FluxoOperacionalBO fluxoBo = (FluxoOperacionalBO) XMLBusinessFactory.create("FluxoOperacionalBO");
        // Reloads the flow by id so its programming items and operations can be read in this
        // session.
        fluxoOperacional = fluxoBo.get(fluxoOperacional.getIdFluxoOperacional());
        List<FluxoProgramacaoItem> programacoes = fluxoOperacional.getItensProgramacao();
        List<FtProgramacaoItem> programacoesItens = new ArrayList<FtProgramacaoItem>();

        for (FluxoProgramacaoItem programacao : programacoes) {
            dao.initialize(programacao.getOperacao());
            FtProgramacaoItem ftProgramacaoItem = new FtProgramacaoItem();
            ftProgramacaoItem.setNrDiasPrevisto(programacao.getNrDiasPrevisto());
            ftProgramacaoItem.setNrDiasUrgente(programacao.getNrDiasUrgente());
            ftProgramacaoItem.setOperacao(programacao.getOperacao());
            // The sequence of each item is taken from the flow item so the order is kept.
            ftProgramacaoItem.setSqFtProgramacaoItem(programacao.getSqFluxoProgramacaoItem());
            programacoesItens.add(ftProgramacaoItem);
        }
        return programacoesItens;
    }
    
    public List<Operacao> getOperacoesProgramacao(List<FtOperacionalItem> operacionais, Empresa empresa)
    throws AntaraException {

        List<Integer> idsOperacoes = new ArrayList<Integer>();
        
        for (FtOperacionalItem ftOperacional : operacionais) {
            idsOperacoes.add(ftOperacional.getOperacao().getIdOperacao());
        }
        
        List<Operacao> operacoesProgramacaoAPartirDeOperacoes = getOperacoesProgramacaoAPartirDeOperacoes(
                idsOperacoes, empresa);
                
        return operacoesProgramacaoAPartirDeOperacoes;
    }
    
    public List<Operacao> getOperacoesProgramacaoAPartirDeOperacoes(List<Integer> idsOperacoes, Empresa empresa)
    throws AntaraException {

        // Tracks the operation of the previous id, whether or not it added an entry, so its
        // individual scheduling flag can force a new entry.
        Operacao operacaoAnterior = null;
        LinkedList<Operacao> operacoes = new LinkedList<Operacao>();

        for (Integer idOperacao : idsOperacoes) {
			Operacao operacao = dao.load(Operacao.class, idOperacao);
			OperacaoEmpresa operacaoEmpresa = operacao.getOperacaoEmpresa(empresa);

			// Operations without an origin add nothing. Consecutive operations sharing the same
			// origin collapse into one entry unless either this one or the previous one generates
			// individual scheduling. Throws if the operation has no entry for the company.
			if (operacaoEmpresa.getOperacaoOrigem() != null) {
				if (operacoes.isEmpty()
						|| !operacaoEmpresa.getOperacaoOrigem()
								.equals(operacoes.getLast())
						|| operacao.getGeraProgramacaoIndividual() == SimNao.SIM
						|| ((operacaoAnterior != null) && 
								 (operacaoAnterior.getGeraProgramacaoIndividual() == SimNao.SIM)) ) {
					// The origin and its companies are initialized so the result can be used after
					// the session closes.
					dao.initialize(operacaoEmpresa.getOperacaoOrigem());
					// inicializa as empresas da operação de origem
					for (OperacaoEmpresa operacaoOrigemEmpresa : operacaoEmpresa
							.getOperacaoOrigem().getOperacoesEmpresas()) {
						dao.initialize(operacaoOrigemEmpresa.getEmpresa());
					}
					operacoes.add(operacaoEmpresa.getOperacaoOrigem());
				}
			}
			operacaoAnterior = operacao;
        }

        return operacoes;
    }
    
    public boolean existsItensPedidosNaoLiberados(FichaTecnica fichaTecnica)
    throws AntaraException {

        List<ItemPedido> itensPedidos = findItensPedidosNaoLiberados(fichaTecnica);
        return !itensPedidos.isEmpty();
    }
    
    public List<ItemPedido> findItensPedidosNaoLiberados(FichaTecnica fichaTecnica)
	throws AntaraException {
    	
    	Set<Produto> produtos = getProdutosOfFtCores(fichaTecnica);
    	
    	Set<Empresa> empresasLiberadas = new HashSet<Empresa>();
    	
    	// The ficha's own company always counts as released; other companies only when their link
    	// is in situation A.
    	if (fichaTecnica.getFichasTecnicasEmpresas() != null && fichaTecnica.getFichasTecnicasEmpresas().size() > 0) {
    		for (FichaTecnicaEmpresa fichaTecnicaEmpresa : fichaTecnica.getFichasTecnicasEmpresas()) {
    			if (fichaTecnicaEmpresa.getDmSituacao().equals("A")) {
    				empresasLiberadas.add(fichaTecnicaEmpresa.getEmpresa());
    			}
    		}
    	}
    	
    	empresasLiberadas.add(fichaTecnica.getEmpresa());
    	
        DetachedCriteria criteria = DetachedCriteria.forClass(ItemPedido.class);
        criteria .setFetchMode("pedido", FetchMode.JOIN);
        criteria.setFetchMode("pedido.empresa",	FetchMode.JOIN);
        criteria.createAlias("pedido", "pe");
        // An empty product set gives an empty IN list, whose handling depends on the database.
        criteria.add(Restrictions.in("produto", produtos));
        criteria.add(Restrictions.in("pe.empresa", empresasLiberadas));
        criteria.add(Restrictions.eq("dmLiberacaoIndustrial", "N"));
        criteria.add(Restrictions.eq("dmSituacao", "0"));

        return dao.findByDetachedCriteria(criteria);
    }
    
    private Set<Produto> getProdutosOfFtCores(FichaTecnica fichaTecnica) {
    	Set<Produto> produtos = new HashSet<Produto>();
    	// Collects distinct products over every colour of every tonality; any null list along the
    	// path throws.
    	for (FtFase ftFase : fichaTecnica.getFtFases()) {
			for (FtProcedencia ftProcedencia : ftFase.getFtProcedencias()) {
				for (FtTonalidade ftTonalidade : ftProcedencia.getFtTonalidades()) {
					for (FtCor ftCor : ftTonalidade.getFtCores()) {
						produtos.add(ftCor.getProduto());
					}
				}
			}
		}
    	return produtos;
    }
    
    public List<FtDesdobramento> createFtDesdobramentos(Modulacao modulacao, DetalheCaracteristica tamanho)
    throws AntaraException {

        ModulacaoBO modulacaoBo = (ModulacaoBO) XMLBusinessFactory.create("ModulacaoBO");
        modulacao = modulacaoBo.get(modulacao.getIdModulacao());
        List<ItemModulacao> itensModulacoes = modulacao.getItensModulacoes();
        List<FtDesdobramento> ftDesdobramentos = new ArrayList<FtDesdobramento>();
        for (ItemModulacao itemModulacao : itensModulacoes) {
            FtDesdobramento ftDesdobramento = new FtDesdobramento();
            ftDesdobramento.setClasse(itemModulacao.getClasse());
            ftDesdobramento.setPePrevisto(itemModulacao.getPeModulacao());
            ftDesdobramento.setTamanho(tamanho);
            ftDesdobramentos.add(ftDesdobramento);
        }
        return ftDesdobramentos;

    }

    @AntaraTransactional(propagation=Propagation.REQUIRED)
    public ResumoCopiaFichaTecnica criarCopia(CopiaFichaParameter parameter) throws AntaraException{

        ResumoCopiaFichaTecnica resumoCopiaFichaTecnica = new ResumoCopiaFichaTecnica();

        FichaTecnica fichaAntiga = 
        this.get(parameter.getFichaAntiga().getIdFichaTecnica());

        // Works on a detached clone so the session clear below cannot leave lazy collections of
        // the old ficha unreadable while its children are copied.
        fichaAntiga = (FichaTecnica) BeanUtils.forceClone(fichaAntiga);
        
        // Empties the session so the copied children, which keep the old identifiers until reset,
        // are not mistaken for the managed originals.
        dao.clearSession();

        FichaTecnica fichaNova = new FichaTecnica();
        BeanUtils.copy(fichaAntiga, fichaNova);

        Pessoa cliente = parameter.getCliente();
        Integer nrFicha = parameter.getNrFicha();
        Integer nrVersao = parameter.getNrVersao();
        DetalheCaracteristica artigo = parameter.getArtigo();
        String usuarioStamp = parameter.getUsuarioStamp();
        Produto produto = parameter.getProduto();
        LocalDate dtCadastro = parameter.getDtCadastro();

        // Para verificar se é copia ou clonagem
        // equals().. se true o processo é clonagem
        boolean isNew = !nrFicha.equals(fichaAntiga.getNrFichaTecnica());

        
        // The parameter is read before the copy but only checked after the whole tree is built, so
        // a missing parameter still aborts the transaction before anything of the new ficha is
        // saved.
        ParametroFichaTecnica parametroFichaTecnica = get( fichaAntiga.getEmpresa(), fichaAntiga.getDmTipoFichaTecnica());
        
        dao.evict(fichaAntiga);
        // The old ficha is retired only for a new version of the same ficha for the same client; a
        // copy to another number or another client leaves the old one active and released.
        if (!isNew && cliente.equals(fichaAntiga.getPessoa()) ){ 
        	saveFichaAntiga(fichaAntiga);
        }

        populaFichaNova(fichaAntiga, fichaNova, cliente, nrFicha,
				nrVersao, artigo, usuarioStamp, dtCadastro);

        copyFtFase(fichaAntiga, fichaNova, produto, dtCadastro, resumoCopiaFichaTecnica);

        if (parametroFichaTecnica == null) {
            throw new BusinessRuleException("NENHUM_PARAMETRO_FICHA_TECNICA_CADASTRADO",true);
        }

        // Saving, flushing and evicting in this order gives the new ficha its identifiers before
        // the composition of its operational items is filled in from a clean session.
        save(fichaNova);
        dao.flush();
        dao.evict(fichaNova);
        // popula a composição dos itens operacionais da nova ficha
        populaComposicaoFTOperacionalItem(fichaNova);
        
        resumoCopiaFichaTecnica.setFichaTecnicaCriada(fichaNova);

        // Avisa por e-mail quando uma nova versão de ficha técnica usada na Configuração de Abertura Automática de OPs é criada
        List<String> listConfiguracoes = this.queryFichaTecnicaUsandoConfiguracaoAberturaOP(fichaAntiga);

        // The mail goes out only when the number is kept, that is for a new version, and only if
        // some automatic order opening configuration uses the old ficha. Both numbers are compared
        // as strings, so a null number throws.
        if (CollectionsUtil.isNotEmpty(listConfiguracoes) && (fichaAntiga.getNrFichaTecnica().toString()).equals(fichaNova.getNrFichaTecnica().toString())){
            alteracaoVersaoFichaTecnicaConfiguracaoAberturaOPMailService.enviaMail(fichaAntiga, listConfiguracoes);
        }

        return resumoCopiaFichaTecnica;
    }

    public FichaTecnica getFichaComRotina(Integer idFichaTecnica) throws AntaraException {
        FichaTecnica ficha = get(idFichaTecnica);
        return ficha;
    }


	/**
	 * Marks the old ficha as not released and inactive. Pending changes are flushed and the
	 * session cleared first so the save does not clash with another instance of the same ficha
	 * already held in the session.
	 */
	private void saveFichaAntiga(FichaTecnica fichaAntiga)
			throws AntaraException, BusinessRuleException,
			PersistenceMechanismException {
		fichaAntiga.setDmVersaoLiberada("N");
        fichaAntiga.setDmSituacao("I");
        dao.flush();
        dao.clearSession();
        save(fichaAntiga);		
        // retira a ficha antiga da sessão após gravar
        dao.flush();
        dao.evict(fichaAntiga);
	}

	/**
	 * Fills the header of the new ficha: client, article, number and version come from the
	 * parameter, the version date is today and the new ficha is active and released. Identifier
	 * and data stamp are cleared so it is inserted as a new row.
	 */
	private void populaFichaNova(FichaTecnica fichaAntiga,
			FichaTecnica fichaNova, Pessoa cliente, Integer nrFicha,
			Integer nrVersao, DetalheCaracteristica artigo, String usuarioStamp, LocalDate dtCadastro)
			throws PersistenceMechanismException {
		fichaNova.setPessoa(cliente);
        fichaNova.setArtigo(artigo);
        fichaNova.setNrFichaTecnica(nrFicha);
        fichaNova.setNrVersao(nrVersao);
        fichaNova.setDtVersao(new LocalDate());
        fichaNova.setDmSituacao("A");
        fichaNova.setDmVersaoLiberada("S");
        fichaNova.setUsuarioStamp(usuarioStamp);
        fichaNova.setIdFichaTecnica(null);
        fichaNova.setDataStamp(null);
        fichaNova.setDtCadastro(dtCadastro);

        // A data inicial de validade passa a ser a nova data de cadastro
        fichaNova.setDtInicialValidade(dtCadastro);

        // Keeps the validity range from being inverted: if the copied end date falls before the
        // new start date, the end date is moved to the cadastro date, giving a one day range.
        if ( (fichaNova.getDtFinalValidade() != null) && (fichaNova.getDtFinalValidade().isBefore( fichaNova.getDtInicialValidade() )) ){
            fichaNova.setDtFinalValidade( dtCadastro );
        }

        // Company links are copied only for a new version of the same number; a copy to a new
        // number starts with an empty list. If the old list is null the new one keeps whatever the
        // bean copy set.
        if (fichaAntiga.getFichasTecnicasEmpresas() != null) {
            fichaNova.setFichasTecnicasEmpresas(new ArrayList<FichaTecnicaEmpresa>());
            if (fichaAntiga.getNrFichaTecnica().intValue() == fichaNova.getNrFichaTecnica().intValue()) {
                copyFichaTecnicaEmpresa(fichaAntiga, fichaNova);
            }
        }

        // Copiar observações da FT
        fichaNova.setFtObservacoes(new ArrayList<FtObservacao>());
        // Each observation becomes a new row with no identifier or stamp; the old one is evicted
        // so the session does not track it.
        if (CollectionsUtil.isNotEmpty(fichaAntiga.getFtObservacoes()) ) {
        	for (FtObservacao ftObservacao : fichaAntiga.getFtObservacoes()) {
                dao.evict(ftObservacao);
        		FtObservacao newFtObservacao = new FtObservacao();
        		BeanUtils.copy(ftObservacao, newFtObservacao);
        		newFtObservacao.setIdFtObservacao(null);
        		newFtObservacao.setDataStamp(null);
        		fichaNova.addFtObservacao(newFtObservacao);
			}
        }
	}

	private void copyFichaTecnicaEmpresa(FichaTecnica fichaAntiga,
			FichaTecnica fichaNova) throws PersistenceMechanismException {
		for (FichaTecnicaEmpresa fichaTecnicaEmpresa : fichaAntiga.getFichasTecnicasEmpresas()) {
		    FichaTecnicaEmpresa newFichaTecnicaEmpresa = new FichaTecnicaEmpresa();
		    // The new link is added before its fields are copied; the copy then overwrites the
		    // owner, so the owner is set again afterwards to point at the new ficha.
		    fichaNova.getFichasTecnicasEmpresas().add(newFichaTecnicaEmpresa);
		    BeanUtils.copy(fichaTecnicaEmpresa, newFichaTecnicaEmpresa);
            dao.evict(fichaTecnicaEmpresa);
		    newFichaTecnicaEmpresa.setIdFichaTecnicaEmpresa(null);
		    newFichaTecnicaEmpresa.setFichaTecnica(fichaNova);
		    newFichaTecnicaEmpresa.setDataStamp(null);
		}
	}

	/**
	 * Deep copy of the phase, provenance and tonality tree. The shared list and maps collect
	 * operational items and colours across the whole tree so later links between them can be
	 * resolved to the new copies.
	 */
	private void copyFtFase(FichaTecnica fichaAntiga, FichaTecnica fichaNova,
			final Produto produto, LocalDate dtCadastro, ResumoCopiaFichaTecnica resumoCopiaFichaTecnica)
			throws AntaraException {
        List<FtCorOperacional> coresOperacionais = new ArrayList<FtCorOperacional>();
        Map<FtComposicao, FtOperacionalItem> operacionaisPorComposicao = new HashMap<FtComposicao, FtOperacionalItem>();
        Map<FtListaComponente, FtOperacionalItem> operacionaisPorListaComponente = new HashMap<FtListaComponente, FtOperacionalItem>();
        Map<Integer, FtOperacionalItem> operacionaisPorId = new HashMap<Integer, FtOperacionalItem>();

        fichaNova.setFtFases(new ArrayList<FtFase>());
        for (FtFase ftFase : fichaAntiga.getFtFases()) {
            FtFase newFtFase = new FtFase();
            fichaNova.getFtFases().add(newFtFase);
            // Copy first, then clear identifier, stamp and parent; this order matters because the
            // bean copy would restore the old values.
            BeanUtils.copy(ftFase, newFtFase);
            dao.evict(ftFase);
            newFtFase.setIdFtFase(null);
            newFtFase.setDataStamp(null);
            newFtFase.setFichaTecnica(fichaNova);
            // The copied children list is replaced with an empty one so the old provenances are
            // not shared with the new phase.
            newFtFase.setFtProcedencias(new ArrayList<FtProcedencia>());

            copyFtProcedencia(fichaAntiga, fichaNova, produto,
					coresOperacionais, operacionaisPorComposicao,
					operacionaisPorListaComponente, operacionaisPorId, ftFase,
					newFtFase, resumoCopiaFichaTecnica);
        }
	}

	private void copyFtProcedencia(FichaTecnica fichaAntiga,
			FichaTecnica fichaNova, final Produto produto,
			List<FtCorOperacional> coresOperacionais,
			Map<FtComposicao, FtOperacionalItem> operacionaisPorComposicao,
			Map<FtListaComponente, FtOperacionalItem> operacionaisPorListaComponente,
			Map<Integer, FtOperacionalItem> operacionaisPorId, FtFase ftFase,
			FtFase newFtFase, ResumoCopiaFichaTecnica resumoCopiaFichaTecnica) throws PersistenceMechanismException {
		for (FtProcedencia ftProcedencia : ftFase.getFtProcedencias()) {
		    FtProcedencia newFtProcedencia = new FtProcedencia();
		    newFtFase.getFtProcedencias().add(newFtProcedencia);
		    BeanUtils.copy(ftProcedencia, newFtProcedencia);
            dao.evict(ftProcedencia);
		    newFtProcedencia.setIdFtProcedencia(null);
		    newFtProcedencia.setDataStamp(null);
		    newFtProcedencia.setFtFase(newFtFase);
		    newFtProcedencia.setFtTonalidades(new ArrayList<FtTonalidade>());
		    
		    copyFtTonalidade(fichaAntiga, fichaNova, produto,
					coresOperacionais, operacionaisPorComposicao,
					operacionaisPorListaComponente, operacionaisPorId,
					ftProcedencia, newFtProcedencia, resumoCopiaFichaTecnica);
		}
	}

	/**
	 * Copies each tonality with its operational items, scheduling items, breakdowns and colours.
	 * Operational items are copied before colours because colours are linked to them through the
	 * shared maps.
	 */
	public void copyFtTonalidade(FichaTecnica fichaAntiga,
			FichaTecnica fichaNova, final Produto produto,
			List<FtCorOperacional> coresOperacionais,
			Map<FtComposicao, FtOperacionalItem> operacionaisPorComposicao,
			Map<FtListaComponente, FtOperacionalItem> operacionaisPorListaComponente,
			Map<Integer, FtOperacionalItem> operacionaisPorId,
			FtProcedencia ftProcedencia, FtProcedencia newFtProcedencia, ResumoCopiaFichaTecnica resumoCopiaFichaTecnica)
			throws PersistenceMechanismException {
		for (FtTonalidade ftTonalidade : ftProcedencia.getFtTonalidades()) {
		    FtTonalidade newFtTonalidade = new FtTonalidade();
		    BeanUtils.copy(ftTonalidade, newFtTonalidade);
		    newFtProcedencia.getFtTonalidades().add(newFtTonalidade);
            dao.evict(ftTonalidade);
		    newFtTonalidade.setIdFtTonalidade(null);
		    newFtTonalidade.setDataStamp(null);
		    newFtTonalidade.setFtProcedencia(newFtProcedencia);
		    newFtTonalidade.setFtOperacionaisItens(new ArrayList<FtOperacionalItem>());

		    copyFtOperacionalItem(coresOperacionais,
					operacionaisPorComposicao,
					operacionaisPorListaComponente, operacionaisPorId,
					ftTonalidade, newFtTonalidade, resumoCopiaFichaTecnica);

		    newFtTonalidade.setFtProgramacoesItens(new ArrayList<FtProgramacaoItem>());
		    copyFtProgramacaoItem(ftTonalidade, newFtTonalidade, resumoCopiaFichaTecnica);

		    // A null breakdown or colour list in the old tonality stays as copied instead of
		    // becoming an empty list.
		    if (ftTonalidade.getFtDesdobramentos() != null) {
		        newFtTonalidade.setFtDesdobramentos(new ArrayList<FtDesdobramento>());
		        copyFtDesdobramento(ftTonalidade, newFtTonalidade);
		    }

		    if (ftTonalidade.getFtCores() != null) {
		        newFtTonalidade.setFtCores(new ArrayList<FtCor>());
		        copyFtCor(produto, coresOperacionais,
						operacionaisPorComposicao,
						operacionaisPorListaComponente, ftTonalidade,
						newFtTonalidade);
		    }
		}
	}

}
