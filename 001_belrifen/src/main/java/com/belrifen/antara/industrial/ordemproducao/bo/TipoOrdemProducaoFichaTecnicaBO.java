/*
 * Persistence service for TipoOrdemProducaoFichaTecnica links. save and delete go straight to the
 * injected DaoManager. Both get overloads and build query first and then run initializeResult,
 * which forces loading of each link's ficha técnica chain, its production order type and its
 * product group. getByExample queries using only the three associations copied from the given bean
 * and returns the list without initialization.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.estoque.domain.Caracteristica;
import com.belrifen.antara.materiais.estoque.domain.CaracteristicaIdioma;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristicaEmpresa;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class TipoOrdemProducaoFichaTecnicaBO {

	@Resource
	private DaoManager dao;
	
	public void save(TipoOrdemProducaoFichaTecnica bean){
		dao.save(bean);
	}
	
	public void delete(TipoOrdemProducaoFichaTecnica bean){
		dao.delete(bean);
	}
	
	/**
	 * Finds the link whose product group has the given group's code, joining through grupoProduto;
	 * the given group must be non-null. A null result skips initialization, and Arrays.asList
	 * wraps a single hit so it can go to initializeResult.
	 */
	public TipoOrdemProducaoFichaTecnica get(GrupoProduto grupoProduto){
		StringBuffer hql = new StringBuffer();
		hql.append("select topft ");
		hql.append("from TipoOrdemProducaoFichaTecnica as topft ");
		hql.append("inner join topft.grupoProduto as grpr ");
		hql.append("where grpr.cdGrupoProduto = ? ");
		
		TipoOrdemProducaoFichaTecnica result = (TipoOrdemProducaoFichaTecnica)dao.uniqueResult(hql.toString(), grupoProduto.getCdGrupoProduto());
		
		if (result != null) {
			this.initializeResult(Arrays.asList(result));
		}
		
		return result;
	}
	
	/**
	 * Initialization runs only when the DAO returned an object.
	 */
	public TipoOrdemProducaoFichaTecnica get(Integer id){
		TipoOrdemProducaoFichaTecnica fichaTecnica = dao.load(TipoOrdemProducaoFichaTecnica.class, id);
		if(fichaTecnica != null){
			this.initializeResult(Arrays.asList(fichaTecnica));
		}
		return fichaTecnica;
	}
	
	/**
	 * Passes the id property name as the DAO's additional argument and initializes every result.
	 */
	public List<TipoOrdemProducaoFichaTecnica> build(TipoOrdemProducaoFichaTecnica example){
		List<TipoOrdemProducaoFichaTecnica> result = this.dao.queryByExample(TipoOrdemProducaoFichaTecnica.class, example, new String[]{"idTipoOrdemProducaoFichaTecnica"});
		this.initializeResult(result);
		return result;
	}
	
	/**
	 * For each link, the chain from FtEspessuraItem down to FichaTecnica is loaded one level at a
	 * time and stops at the first null. For example, an item with no FtEspessura loads nothing
	 * further, and Artigo and Pessoa load only when FichaTecnica is reached. A null or empty list
	 * does nothing.
	 */
	private void initializeResult(List<TipoOrdemProducaoFichaTecnica> result) {
		if(result != null && result.size() > 0){
			for (TipoOrdemProducaoFichaTecnica tipoOrdemProducaoFichaTecnica : result) {
				dao.initialize(tipoOrdemProducaoFichaTecnica.getFtEspessuraItem());
				if(tipoOrdemProducaoFichaTecnica.getFtEspessuraItem() != null){
					dao.initialize(tipoOrdemProducaoFichaTecnica.getFtEspessuraItem().getFtEspessura());
					if(tipoOrdemProducaoFichaTecnica.getFtEspessuraItem().getFtEspessura() != null){
						dao.initialize(tipoOrdemProducaoFichaTecnica.getFtEspessuraItem().getFtEspessura().getFtCor());
						if(tipoOrdemProducaoFichaTecnica.getFtEspessuraItem().getFtEspessura().getFtCor() != null){
								dao.initialize(tipoOrdemProducaoFichaTecnica.getFtEspessuraItem().getFtEspessura().getFtCor().getFtTonalidade());
							if(tipoOrdemProducaoFichaTecnica.getFtEspessuraItem().getFtEspessura().getFtCor().getFtTonalidade() != null){
								dao.initialize(tipoOrdemProducaoFichaTecnica.getFtEspessuraItem().getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia());
								if(tipoOrdemProducaoFichaTecnica.getFtEspessuraItem().getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia() != null){
									dao.initialize(tipoOrdemProducaoFichaTecnica.getFtEspessuraItem().getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase());
									if(tipoOrdemProducaoFichaTecnica.getFtEspessuraItem().getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase() != null){
										dao.initialize(tipoOrdemProducaoFichaTecnica.getFtEspessuraItem().getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica());
										if(tipoOrdemProducaoFichaTecnica.getFtEspessuraItem().getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica() != null){
											dao.initialize(tipoOrdemProducaoFichaTecnica.getFtEspessuraItem().getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica().getArtigo());
											dao.initialize(tipoOrdemProducaoFichaTecnica.getFtEspessuraItem().getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica().getPessoa());
										}
									}
								}
							}
						}
					}
				}
				// The production order type gets the same associations and estadoPele details that
				// TipoOrdemProducaoBO.initialize loads.
				dao.initialize(tipoOrdemProducaoFichaTecnica.getTipoOrdemProducao());
				if(tipoOrdemProducaoFichaTecnica.getTipoOrdemProducao() != null){
					dao.initialize(tipoOrdemProducaoFichaTecnica.getTipoOrdemProducao().getUnidadeMedida());
					dao.initialize(tipoOrdemProducaoFichaTecnica.getTipoOrdemProducao().getUnidadeMedidaGer());
					dao.initialize(tipoOrdemProducaoFichaTecnica.getTipoOrdemProducao().getProdutoElaboracao());		
					dao.initialize(tipoOrdemProducaoFichaTecnica.getTipoOrdemProducao().getGrupoTipoOrdemProducao());
					dao.initialize(tipoOrdemProducaoFichaTecnica.getTipoOrdemProducao().getTipoObservacaoControleTempo());
					dao.initialize(tipoOrdemProducaoFichaTecnica.getTipoOrdemProducao().getLinhaNumeracaoVolume());
					initializeDetalhe(tipoOrdemProducaoFichaTecnica.getTipoOrdemProducao().getEstadoPeleInicial());
					initializeDetalhe(tipoOrdemProducaoFichaTecnica.getTipoOrdemProducao().getEstadoPeleFinal());					
				}
				// GrupoEstoque is loaded only inside the origin check. A group without
				// GrupoProdutoOrigem therefore leaves it unloaded, while its own characteristics
				// still load.
				dao.initialize(tipoOrdemProducaoFichaTecnica.getGrupoProduto());
				if(tipoOrdemProducaoFichaTecnica.getGrupoProduto() != null){
					initializeCaracteristicas(tipoOrdemProducaoFichaTecnica.getGrupoProduto().getCaracteristicas());
					if(tipoOrdemProducaoFichaTecnica.getGrupoProduto().getGrupoProdutoOrigem() != null){
						dao.initialize(tipoOrdemProducaoFichaTecnica.getGrupoProduto().getGrupoProdutoOrigem());
						dao.initialize(tipoOrdemProducaoFichaTecnica.getGrupoProduto().getGrupoEstoque());
						initializeCaracteristicas(tipoOrdemProducaoFichaTecnica.getGrupoProduto().getGrupoProdutoOrigem().getCaracteristicas());
					}
				}
			}
		}
	}
	
	/**
	 * Loads each characteristic and the idioma of each of its language entries. A null list or a
	 * null language collection is skipped.
	 */
	private void initializeCaracteristicas(List<Caracteristica> caracteristicas) {
		if(caracteristicas != null){
			for (Caracteristica carac : caracteristicas) {
				dao.initialize(carac);
				if(carac.getCaracteristicasIdiomas() != null){
					for (CaracteristicaIdioma caracteristicaIdioma : carac.getCaracteristicasIdiomas()) {
						dao.initialize(caracteristicaIdioma.getIdioma());
					}
				}
			}
		}
	}

	/**
	 * Handles only DetalheCaracteristica values, loading the empresa of each
	 * DetalheCaracteristicaEmpresa. Null and any other type are ignored.
	 */
	public void initializeDetalhe(Object obj) throws AntaraException{
		if(obj != null){
			if(obj instanceof DetalheCaracteristica){
				DetalheCaracteristica detalhe = (DetalheCaracteristica)obj;
				if(detalhe.getDetalhesEmpresas() != null){
					for (DetalheCaracteristicaEmpresa detalheEmpresa : detalhe.getDetalhesEmpresas()) {
						dao.initialize(detalheEmpresa.getEmpresa());
					}
				}
			}
		}
	}
	
	/**
	 * Builds a fresh example holding only the ftEspessuraItem, grupoProduto and tipoOrdemProducao
	 * of bean, so the id and stamps stay unset on the example. The results are returned without
	 * initializeResult.
	 */
	public List<TipoOrdemProducaoFichaTecnica> getByExample(TipoOrdemProducaoFichaTecnica bean){
		TipoOrdemProducaoFichaTecnica example = new TipoOrdemProducaoFichaTecnica();
		example.setFtEspessuraItem(bean.getFtEspessuraItem());
		example.setGrupoProduto(bean.getGrupoProduto());
		example.setTipoOrdemProducao(bean.getTipoOrdemProducao());
		return dao.queryByExample(TipoOrdemProducaoFichaTecnica.class, example);
	}
}
