/*
 * Data access for ConfiguradorFacilitador through the shared DaoManager. Save and query-by-example
 * pass straight through. Load fetches one record by id and then runs dao.initialize over a wide
 * set of associations, so callers receive an object graph already walked. Two private helpers
 * handle repeated shapes: initializeOperacaoEstoque covers the three stock operations, and
 * initializeFichaTecnica climbs from the thickness item up to the technical sheet and its
 * operational items.
 */
package com.belrifen.antara.geral.dao;

import com.belrifen.antara.geral.domain.ConfiguradorFacilitador;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FichaTecnica;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtComposicao;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtCor;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessura;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtFase;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtOperacionalItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtProcedencia;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtTonalidade;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ConfiguradorFacilitadorDAO {
	@Resource
	private DaoManager dao;				
	
	public void save(ConfiguradorFacilitador bean) {
		dao.save(bean);
	}
		
	public List<ConfiguradorFacilitador> query(ConfiguradorFacilitador bean) {		
		// Matching follows the populated properties of bean, as defined by
		// DaoManager.queryByExample.
		List<ConfiguradorFacilitador> queryByExample = dao.queryByExample(ConfiguradorFacilitador.class, bean);		
		return queryByExample;
	}
	
	public ConfiguradorFacilitador load(ConfiguradorFacilitador bean) {
		// Only the id of the incoming bean is used. Every association below is reached from the
		// loaded instance.
		ConfiguradorFacilitador facilitador = dao.load(ConfiguradorFacilitador.class, bean.getIdConfiguradorFacilitador());									
		
		dao.initialize(facilitador.getOperacaoEstoque());
		dao.initialize(facilitador.getOperacaoEstoqueAberturaOP());
		dao.initialize(facilitador.getEmbalagem());
		dao.initialize(facilitador.getLinhaNumeracaoVolume());
		dao.initialize(facilitador.getItemNaturezaNotaCliente());
		// NaturezaOperacao is reached only when itemNaturezaNotaCliente exists. Its stock
		// operation and destination location need a second null check on the operation itself.
		if (facilitador.getItemNaturezaNotaCliente() != null) {
			dao.initialize(facilitador.getItemNaturezaNotaCliente().getNaturezaOperacao());
		}
		if(facilitador.getItemNaturezaNotaCliente() != null && facilitador.getItemNaturezaNotaCliente().getOperacaoEstoque() != null){
			dao.initialize(facilitador.getItemNaturezaNotaCliente().getOperacaoEstoque());
			dao.initialize(facilitador.getItemNaturezaNotaCliente().getOperacaoEstoque().getLocalizacaoDestino());			
		}
		
		dao.initialize(facilitador.getTipoOrdemProducao());
		dao.initialize(facilitador.getSerieNotaFiscal());
		// SerieNotaFiscal is dereferenced without a null check, so a record without a series fails
		// here with a NullPointerException. Its empresa and especie are loaded with it.
		dao.initialize(facilitador.getSerieNotaFiscal().getEmpresa());
		dao.initialize(facilitador.getSerieNotaFiscal().getEspecieNotaFiscal());
		dao.initialize(facilitador.getCondicaoPagamento());						
		dao.initialize(facilitador.getCondicaoPagamentoNotaFornecedor());
		dao.initialize(facilitador.getEventoFinanceiroNotaFornecedor());
		dao.initialize(facilitador.getTipoNota());		
		dao.initialize(facilitador.getEspecieNotaFornecedor());
		dao.initialize(facilitador.getItemNaturezaNotaFornecedor());
		dao.initialize(facilitador.getBeneficiador());
		// Parcel rows of the payment condition are loaded only when a condition is set. The other
		// single references above are passed to initialize even when null.
		if (facilitador.getCondicaoPagamento() != null) {
			dao.initialize(facilitador.getCondicaoPagamento().getParcelasCondicoesPagtos());
		}
		
		dao.initialize(facilitador.getEventoFinanceiro());
		dao.initialize(facilitador.getTipoFrete());
				
		// All three stock operations share one helper that skips null, so any of them may be
		// absent.
		initializeOperacaoEstoque(facilitador.getOperacaoEstoque());
		initializeOperacaoEstoque(facilitador.getOperacaoEstoqueAberturaOP());
		initializeOperacaoEstoque(facilitador.getOperacaoEstoqueItemAberturaOP());		
		
		FtEspessuraItem ftEspessuraItem = facilitador.getFtEspessuraItem();
		initializeFichaTecnica(ftEspessuraItem);						
		return facilitador;
	}

	/**
	 * Walks from the thickness item up through espessura, cor, tonalidade, procedencia and fase to
	 * the FichaTecnica. None of these getters is null-checked, so once the item is non-null every
	 * link in that chain must exist.
	 */
	private void initializeFichaTecnica(FtEspessuraItem ftEspessuraItem) {
		dao.initialize(ftEspessuraItem);
		if (ftEspessuraItem != null) {
			FtEspessura ftEspessura = ftEspessuraItem.getFtEspessura();
			FtCor ftCor = ftEspessura.getFtCor();
			FtTonalidade ftTonalidade = ftCor.getFtTonalidade();
			FtProcedencia ftProcedencia = ftTonalidade.getFtProcedencia();
			FtFase ftFase = ftProcedencia.getFtFase();
			FichaTecnica fichaTecnica = ftFase.getFichaTecnica();
		    
			// The operational items collection is initialized before isNotEmpty checks it, so the
			// check and the loop run over loaded contents.
			dao.initialize(ftTonalidade.getFtOperacionaisItens());
			
			if(CollectionsUtil.isNotEmpty(ftTonalidade.getFtOperacionaisItens())) {
				for (FtOperacionalItem item : ftTonalidade.getFtOperacionaisItens()) {
					dao.initialize(item);
					// Each composition's own thickness and composicao are loaded as well.
					for (FtComposicao comp : item.getFtComposicoes()) {
						dao.initialize(comp);
						dao.initialize(comp.getFtEspessura());
						dao.initialize(comp.getComposicao());
					}										
				}						
			}
					
			// The ancestors gathered above are initialized together with the attributes they
			// carry: cor and its parent characteristic detail, tonalidade, and the sheet's pessoa
			// and artigo.
			dao.initialize(ftEspessura);
			dao.initialize(ftCor);		
			dao.initialize(ftCor.getCor());
			dao.initialize(ftCor.getCor().getDetalheCaracteristicaPai());
			dao.initialize(ftTonalidade);		
			dao.initialize(ftTonalidade.getTonalidade());
			dao.initialize(ftProcedencia);		
			dao.initialize(ftFase);		
			dao.initialize(fichaTecnica);
			dao.initialize(fichaTecnica.getPessoa());
			dao.initialize(fichaTecnica.getArtigo());									
		}
		
	}

	/**
	 * A null operation is skipped entirely. Otherwise its origin and destination locations,
	 * empresa and group are loaded.
	 */
	private void initializeOperacaoEstoque(OperacaoEstoque operacaoEstoque) {
		if (operacaoEstoque != null) {
			dao.initialize(operacaoEstoque.getLocalizacaoDestino());
			dao.initialize(operacaoEstoque.getLocalizacaoOrigem());
			dao.initialize(operacaoEstoque.getEmpresa());
			dao.initialize(operacaoEstoque.getGrupoOperacaoEstoque());
		}
	}
}
