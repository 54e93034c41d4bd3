package com.belrifen.antara.industrial.engenharia.fichatecnica.bo;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FichaTecnica;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtComposicao;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtCor;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtCorOperacional;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtDesdobramento;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessura;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtFase;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtLiberacaoQualidade;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtListaComponente;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtMateriaPrima;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtOperacionalItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtOperacionalItemInstrucao;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtProcedencia;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtProdutoFinal;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtProgramacaoItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtTonalidade;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.ResumoCopiaFichaTecnica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.dao.BOTemplate;
import com.belrifen.util.BeanUtils;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

public class FichaTecnicaBO extends BOTemplate {
		
	/**
	 * Copies each desdobramento under the new tonalidade. The id and dataStamp are cleared so the
	 * copy is treated as a new row, and the source is evicted so later changes don't touch the
	 * persisted original.
	 */
	private void copyFtDesdobramento(FtTonalidade ftTonalidade, FtTonalidade newFtTonalidade) throws PersistenceMechanismException {
		FtDesdobramento newFtDesdobramento;
		for (FtDesdobramento ftDesdobramento : ftTonalidade.getFtDesdobramentos()) {
			newFtDesdobramento = new FtDesdobramento();
			newFtTonalidade.getFtDesdobramentos().add(newFtDesdobramento);
			BeanUtils.copy(ftDesdobramento, newFtDesdobramento);
			
			dao.evict(ftDesdobramento);

			newFtDesdobramento.setIdFtDesdobramento(null);
			newFtDesdobramento.setDataStamp(null);
			newFtDesdobramento.setFtTonalidade(newFtTonalidade);
		}
	}
 	
	/**
	 * Same copy pattern as the desdobramentos. Inactive operations referenced by the source are
	 * also reported in the copy summary. getOperacao() must be non-null.
	 */
	private void copyFtProgramacaoItem(FtTonalidade ftTonalidade, FtTonalidade newFtTonalidade, ResumoCopiaFichaTecnica resumoCopiaFichaTecnica) throws PersistenceMechanismException {
		FtProgramacaoItem newFtProgramacaoItem;
		for (FtProgramacaoItem ftProgramacaoItem : ftTonalidade.getFtProgramacoesItens()) {
			newFtProgramacaoItem = new FtProgramacaoItem();
			BeanUtils.copy(ftProgramacaoItem, newFtProgramacaoItem);
			newFtTonalidade.getFtProgramacoesItens().add(newFtProgramacaoItem);
			
			dao.evict(ftProgramacaoItem);
			
			newFtProgramacaoItem.setIdFtProgramacaoItem(null);
			newFtProgramacaoItem.setDataStamp(null);			
			newFtProgramacaoItem.setFtTonalidade(newFtTonalidade);
			if(ftProgramacaoItem.getOperacao().isInativa())
				resumoCopiaFichaTecnica.addOperacaoInativa(ftProgramacaoItem.getOperacao());
		}
	}

	/**
	 * Copies the cores of a tonalidade. When produto is null, each copy keeps the product of its
	 * source FtCor. coresOperacionais must already hold the FtCorOperacional copies built by
	 * copyFtOperacionalItem.
	 */
	private void copyFtCor(Produto produto, List<FtCorOperacional> coresOperacionais, Map<FtComposicao, FtOperacionalItem> operacionaisPorComposicao, Map<FtListaComponente, FtOperacionalItem> operacionaisPorListaComponente, FtTonalidade ftTonalidade, FtTonalidade newFtTonalidade ) throws PersistenceMechanismException{
		FtCor newFtCor;
		// Collected before the loop because evicting each FtCor could leave its operational colors
		// unreachable later.
		List<FtCorOperacional> velhasCoresOperacionais = new ArrayList<FtCorOperacional>();
		for(FtCor ftCor : ftTonalidade.getFtCores()) {
			if(ftCor.getFtCoresOperacionais() != null)
				velhasCoresOperacionais.addAll(ftCor.getFtCoresOperacionais());
		}

		HashSet<FtCorOperacional> ftCorOperDeletar = new HashSet<FtCorOperacional>();
		for (FtCor ftCor : ftTonalidade.getFtCores()) {
			newFtCor = new FtCor();
			newFtTonalidade.getFtCores().add(newFtCor);
			BeanUtils.copy(ftCor, newFtCor);

			dao.evict(ftCor);

			newFtCor.setIdFtCor(null);
			newFtCor.setDataStamp(null);
			newFtCor.setFtTonalidade(newFtTonalidade);
			if(produto != null) // Caso contrário, mantém o produto copiado do Ft_Cor.
				newFtCor.setProduto(produto);

			// Checked per cor so that a final product already used in another ficha is caught
			// before saving. This needs the new tonalidade already linked up to its FichaTecnica.
			verificaExistenciaProdutoFinalEmOutraFicha(newFtTonalidade.getFtProcedencia().getFtFase().getFichaTecnica(), newFtCor);

			if (ftCor.getFtCoresOperacionais() != null) {
				newFtCor.setFtCoresOperacionais(new ArrayList<FtCorOperacional>());
				// Cores operacionais are matched to the new FtCor by color (getCor), not by
				// position; the index i only bounds how many entries are added, so a color with
				// more old links than remaining coresOperacionais gets fewer links.
				if(coresOperacionais.size() > 0){ // Se existir coresOperacionais para relacionar
					for (int i = 0; i < velhasCoresOperacionais.size(); i++ ) {
												
						if(velhasCoresOperacionais.get(i).getFtCor().equals(ftCor) ){
							if(coresOperacionais.size() - 1 >= i){
								FtCorOperacional bean = null;
								for (FtCorOperacional o : coresOperacionais) {
									// No break here: if several pending FtCorOperacional share
									// this color, the last one wins and all of them are reparented
									// to newFtCor. If none matches, bean stays null and a null
									// entry is added to the list.
									if(o.getFtCor().getCor().equals(newFtCor.getCor())){
										bean = o;
										bean.setFtCor(newFtCor);
									}
								}
								newFtCor.getFtCoresOperacionais().add(bean);
								ftCorOperDeletar.add(bean);
							}
						}
					}
				}
			}

			if (ftCor.getFtEspessuras() != null) {
				newFtCor.setFtEspessuras(new ArrayList<FtEspessura>());
				copyFtEspessura(operacionaisPorComposicao, operacionaisPorListaComponente, ftCor, newFtCor);
			}
		}
		// Removing the entries already linked here keeps a later tonalidade, called with the same
		// list, from linking them a second time. copyFtOperacionalItem must have filled this list
		// before copyFtCor runs.
		coresOperacionais.removeAll(ftCorOperDeletar); // remove os itens ja relacionados acima

	}

	private void copyFtEspessura(Map<FtComposicao, FtOperacionalItem> operacionaisPorComposicao, Map<FtListaComponente, FtOperacionalItem> operacionaisPorListaComponente, FtCor ftCor, FtCor newFtCor) throws PersistenceMechanismException {
		FtEspessura newFtEspessura;
		for (FtEspessura ftEspessura : ftCor.getFtEspessuras()) {
			newFtEspessura = new FtEspessura();
			newFtCor.getFtEspessuras().add(newFtEspessura);
			BeanUtils.copy(ftEspessura, newFtEspessura);

			dao.evict(ftEspessura);

			newFtEspessura.setIdCombinacao(null);
			newFtEspessura.setDataStamp(null);
			newFtEspessura.setFtCor(newFtCor);

			if (ftEspessura.getFtComposicoes() != null) {
				newFtEspessura.setFtComposicoes(new ArrayList<FtComposicao>());
				copyFtComposicao(operacionaisPorComposicao, ftEspessura, newFtEspessura);
			}
			if (ftEspessura.getFtEspessurasItens() != null) {
				newFtEspessura.setFtEspessurasItens(new ArrayList<FtEspessuraItem>());
				copyFtEspessuraItem(ftEspessura, newFtEspessura);		   
			}
			if (ftEspessura.getFtListaComponentes() != null) {
				newFtEspessura.setFtListaComponentes(new ArrayList<FtListaComponente>());
				FtListaComponente newFtListaComponente;
				for (FtListaComponente ftListaComponente : ftEspessura.getFtListaComponentes()) {
					newFtListaComponente = new FtListaComponente();
					BeanUtils.copy(ftListaComponente, newFtListaComponente);

					newFtListaComponente.setIdFtListaComponente(null);
					newFtListaComponente.setDataStamp(null);
					// The map is keyed by the old FtListaComponente, so copyFtOperacionalItem must
					// run first. A component with no operational item in the map gives null, and
					// the next line then throws NullPointerException.
					newFtListaComponente.setFtOperacionalItem(operacionaisPorListaComponente.get(ftListaComponente));
					// The old source entity is not evicted here, unlike its siblings, and the new
					// component is attached to both sides of the relation.
					newFtListaComponente.getFtOperacionalItem().getFtListaComponentes().add(newFtListaComponente);
					newFtEspessura.addFtListaComponente(newFtListaComponente);
				}
			}
		}
	}

	private void copyFtEspessuraItem(FtEspessura ftEspessura, FtEspessura newFtEspessura) throws PersistenceMechanismException {
		FtEspessuraItem newFtEspessuraItem;
		for(FtEspessuraItem ftEspessuraItem : ftEspessura.getFtEspessurasItens()){
			newFtEspessuraItem = new FtEspessuraItem();
			newFtEspessura.addFtEspessuraItem(newFtEspessuraItem);
			BeanUtils.copy(ftEspessuraItem, newFtEspessuraItem);

			dao.evict(ftEspessuraItem);

			newFtEspessuraItem.setIdFtEspessuraItem(null);
			newFtEspessuraItem.setDataStamp(null);
			newFtEspessuraItem.setFtEspessura(newFtEspessura);
		}

	}

	private void copyFtComposicao(Map<FtComposicao, FtOperacionalItem> operacionaisPorComposicao, FtEspessura ftEspessura, FtEspessura newFtEspessura) throws PersistenceMechanismException {
		FtComposicao newFtComposicao;
		for (FtComposicao ftComposicao : ftEspessura.getFtComposicoes()) {
			newFtComposicao = new FtComposicao();
			newFtEspessura.getFtComposicoes().add(newFtComposicao);
			BeanUtils.copy(ftComposicao, newFtComposicao);

			dao.evict(ftComposicao);

			newFtComposicao.setIdFtComposicao(null);
			newFtComposicao.setDataStamp(null);
			newFtComposicao.setFtEspessura(newFtEspessura);
			// Same rule as for list components: operacionaisPorComposicao must already hold the
			// old composition, or the next line throws NullPointerException.
			newFtComposicao.setFtOperacionalItem(operacionaisPorComposicao.get(ftComposicao));
			newFtComposicao.getFtOperacionalItem().getFtComposicoes().add(newFtComposicao);
		}
	}

	private void copyFtOperacionalItem(List<FtCorOperacional> coresOperacionais, Map<FtComposicao, FtOperacionalItem> operacionaisPorComposicao, Map<FtListaComponente, FtOperacionalItem> operacionaisPorListaComponente, Map<Integer, FtOperacionalItem> operacionaisPorId, FtTonalidade ftTonalidade, FtTonalidade newFtTonalidade, ResumoCopiaFichaTecnica resumoCopiaFichaTecnica) throws PersistenceMechanismException{
		FtOperacionalItem newFtOperacionalItem;
		for (FtOperacionalItem ftOperacionalItem : ftTonalidade.getFtOperacionaisItens()) {
			newFtOperacionalItem = new FtOperacionalItem();
			newFtTonalidade.getFtOperacionaisItens().add(newFtOperacionalItem);
			
			// Unlike the other copies, the source is evicted before BeanUtils.copy. Collections
			// read afterwards from ftOperacionalItem must therefore already be loaded.
			dao.evict(ftOperacionalItem);
			
			BeanUtils.copy(ftOperacionalItem, newFtOperacionalItem);
			
			newFtOperacionalItem.setIdFtOperacionalItem(null);
			newFtOperacionalItem.setDataStamp(null);
			newFtOperacionalItem.setFtTonalidade(newFtTonalidade);
			// Keyed by the old id before it is nulled on the copy, so callers can map old
			// operational item ids to the new objects.
			operacionaisPorId.put(ftOperacionalItem.getIdFtOperacionalItem(), newFtOperacionalItem);
			
			if(ftOperacionalItem.getOperacao().isInativa())
				resumoCopiaFichaTecnica.addOperacaoInativa(ftOperacionalItem.getOperacao());
			// These two maps are the lookups that copyFtComposicao and copyFtEspessura use later
			// to attach copied children to the new operational item.
			if (ftOperacionalItem.getFtComposicoes() != null) {
				for (FtComposicao ftComposicao : ftOperacionalItem.getFtComposicoes()) 
					operacionaisPorComposicao.put(ftComposicao, newFtOperacionalItem);
			}
			if (ftOperacionalItem.getFtListaComponentes() != null) {
				for (FtListaComponente ftListaComponente : ftOperacionalItem.getFtListaComponentes()) 
					operacionaisPorListaComponente.put(ftListaComponente, newFtOperacionalItem);
			}
			
			// The null check runs on the copy, which at this point still holds the collection
			// reference taken from the source. It is replaced at once so the copy never shares a
			// list with the original.
			if (newFtOperacionalItem.getFtMateriasPrimas() != null) {
				newFtOperacionalItem.setFtMateriasPrimas(new ArrayList<FtMateriaPrima>());
				FtMateriaPrima newFtMateriaPrima;
				for (FtMateriaPrima ftMateriaPrima : ftOperacionalItem.getFtMateriasPrimas()){
					newFtMateriaPrima = new FtMateriaPrima();
					BeanUtils.copy(ftMateriaPrima, newFtMateriaPrima);
					newFtOperacionalItem.getFtMateriasPrimas().add(newFtMateriaPrima);
					
					dao.evict(ftMateriaPrima);
					
					newFtMateriaPrima.setIdFtMateriaPrima(null);
					newFtMateriaPrima.setDataStamp(null);
					newFtMateriaPrima.setFtOperacionalItem(newFtOperacionalItem);
				}
			}
			if (newFtOperacionalItem.getFtLiberacoesQualidades() != null) {
				newFtOperacionalItem.setFtLiberacoesQualidades(new ArrayList<FtLiberacaoQualidade>());
				FtLiberacaoQualidade newFtLiberacaoQualidade;
				for (FtLiberacaoQualidade ftLiberacaoQualidade : ftOperacionalItem.getFtLiberacoesQualidades()) {
					newFtLiberacaoQualidade = new FtLiberacaoQualidade();
					BeanUtils.copy(ftLiberacaoQualidade, newFtLiberacaoQualidade);
					newFtOperacionalItem.getFtLiberacoesQualidades().add(newFtLiberacaoQualidade);
					
					dao.evict(ftLiberacaoQualidade);
					
					newFtLiberacaoQualidade.setIdFtLiberacaoQualidade(null);
					newFtLiberacaoQualidade.setDataStamp(null);
					newFtLiberacaoQualidade.setFtOperacionalItem(newFtOperacionalItem);
					
				}
			}
			if (newFtOperacionalItem.getFtCoresOperacionais() != null) {
				newFtOperacionalItem.setFtCoresOperacionais(new ArrayList<FtCorOperacional>());
				FtCorOperacional newFtCorOperacional;
				for (FtCorOperacional item : ftOperacionalItem.getFtCoresOperacionais()) {
					newFtCorOperacional = new FtCorOperacional();
					newFtOperacionalItem.getFtCoresOperacionais().add(newFtCorOperacional);
		
					BeanUtils.copy(item, newFtCorOperacional);
					newFtCorOperacional.setFtOperacionalItem(newFtOperacionalItem);
					newFtCorOperacional.setIdFtCorOperacional(null);
					newFtCorOperacional.setDataStamp(null);
					
					if (item.getFtProdutosFinais() != null) {
						newFtCorOperacional.setFtProdutosFinais(new ArrayList<FtProdutoFinal>());
						FtProdutoFinal newFtProdutoFinal;
						for (FtProdutoFinal ftPF : item.getFtProdutosFinais()) {
							newFtProdutoFinal = new FtProdutoFinal();
							newFtCorOperacional.getFtProdutosFinais().add(newFtProdutoFinal);
							 
							BeanUtils.copy(ftPF, newFtProdutoFinal);
							
							dao.evict(ftPF);
		
							newFtProdutoFinal.setIdFtProdutoFinal(null);
							newFtProdutoFinal.setDataStamp(null);
							newFtProdutoFinal.setFtCorOperacional(newFtCorOperacional);						
						}
					}
					// These are not attached to any FtCor yet; copyFtCor takes them from this list
					// and removes each one it links.
					coresOperacionais.add(newFtCorOperacional); // Guardada a parte para ser relacionada depois a nova FtCor.
				}
			}
			// Composições and lista de componentes start empty here. They are filled from the
			// FtEspessura side when copyFtComposicao and copyFtEspessura run.
			if (newFtOperacionalItem.getFtComposicoes() != null)
				newFtOperacionalItem.setFtComposicoes(new ArrayList<FtComposicao>());
			if (newFtOperacionalItem.getFtOperacoesInstrucoes() != null) {
				newFtOperacionalItem.setFtOperacoesInstrucoes(new ArrayList<FtOperacionalItemInstrucao>());
				FtOperacionalItemInstrucao newFtOperacionalItemInstrucao;
				for (FtOperacionalItemInstrucao item : ftOperacionalItem.getFtOperacoesInstrucoes()) {
					newFtOperacionalItemInstrucao = new FtOperacionalItemInstrucao();
					newFtOperacionalItem.getFtOperacoesInstrucoes().add(newFtOperacionalItemInstrucao);
		
					BeanUtils.copy(item, newFtOperacionalItemInstrucao);
					newFtOperacionalItemInstrucao.setFtOperacionalItem(newFtOperacionalItem);
					newFtOperacionalItemInstrucao.setIdFtOperacionalItemInstrucao(null);
					newFtOperacionalItemInstrucao.setDataStamp(null);
				}
			}
			if (newFtOperacionalItem.getFtListaComponentes() != null) {
				newFtOperacionalItem.setFtListaComponentes(new ArrayList<FtListaComponente>());
			}
		}
	}
	
	/**
	 * Rebuilds both sides of the relation from the cor side, matching by operational item id, so
	 * the new ficha must already have ids assigned. Every collection walked must be non-null, and
	 * a null id throws NullPointerException.
	 */
	private void populaComposicaoFTOperacionalItem ( FichaTecnica fichaNova ) throws AntaraException{
		List<FtComposicao> listFtComposicao = new ArrayList<FtComposicao>();
		List<FtCorOperacional> listFtCorOperacional = new ArrayList<FtCorOperacional>();
		
		for(FtFase ftFase : fichaNova.getFtFases()){
			for(FtProcedencia ftProcedencia : ftFase.getFtProcedencias()){
				for(FtTonalidade ftTonalidade : ftProcedencia.getFtTonalidades()){
					for(FtCor ftCor : ftTonalidade.getFtCores()){
						for(FtCorOperacional ftCorOperacional : ftCor.getFtCoresOperacionais() ){
							listFtCorOperacional.add(ftCorOperacional);
						}
						for(FtEspessura ftEspessura : ftCor.getFtEspessuras() ){
							for(FtComposicao ftComposicao : ftEspessura.getFtComposicoes()){
								listFtComposicao.add(ftComposicao);
							}
						}
					}
				}
			}		
		}
		for(FtFase ftFase : fichaNova.getFtFases()){
			for(FtProcedencia ftProcedencia : ftFase.getFtProcedencias()){
				for (FtTonalidade ftTonalidade : ftProcedencia.getFtTonalidades()) {
					for(FtOperacionalItem ftOperacionalItem : ftTonalidade.getFtOperacionaisItens()){
						ftOperacionalItem.getFtComposicoes().clear();
		                for(FtComposicao ftComposicao : listFtComposicao){
		                    if(ftComposicao.getFtOperacionalItem().getIdFtOperacionalItem().intValue() == ftOperacionalItem.getIdFtOperacionalItem().intValue()){
		                        ftOperacionalItem.getFtComposicoes().add(ftComposicao);
		                    }
		                }
		                // Each composition belongs to one operational item, so the matched entries
		                // are dropped to shorten later scans.
		                listFtComposicao.removeAll(ftOperacionalItem.getFtComposicoes());
		
		
		                ftOperacionalItem.getFtCoresOperacionais().clear();
		                for(FtCorOperacional ftCorOperacional : listFtCorOperacional){
		                    if(ftCorOperacional.getFtOperacionalItem().getIdFtOperacionalItem().intValue() == ftOperacionalItem.getIdFtOperacionalItem().intValue()){
		                        ftOperacionalItem.getFtCoresOperacionais().add(ftCorOperacional);
		                    }
		                }
		                listFtCorOperacional.removeAll(ftOperacionalItem.getFtCoresOperacionais());
					}
				}
			}
		}
	}
		
	/**
	 * Returns the first tonalidade found in fase, procedência order, or null when none exists. Any
	 * other tonalidades are ignored.
	 */
	public FtTonalidade getFtTonalidade(FichaTecnica fichaTecnica) throws AntaraException {	
		for (FtFase ftFase : fichaTecnica.getFtFases()) {
			for (FtProcedencia ftProcedencia : ftFase.getFtProcedencias()) {
				for (FtTonalidade ftTonalidade : ftProcedencia.getFtTonalidades()) 
					return ftTonalidade;	
			}
		}
		return null;
	}
	
	/**
	 * Looks up the version numbered one less with the same empresa, ficha number and pessoa. For
	 * version 3 this searches version 2, and for version 1 it searches 0. It returns null when
	 * nothing matches, and more than one match makes uniqueResult fail.
	 */
	private FichaTecnica recuperarVersaoAnterior(FichaTecnica ficha) throws AntaraException{
		DetachedCriteria crit = DetachedCriteria.forClass(FichaTecnica.class);
		Integer nrVersaoAnterior = new Integer(ficha.getNrVersao() - 1);
		crit.add(Restrictions.eq("empresa", ficha.getEmpresa()));	//criterio pela empresa
		crit.add(Restrictions.eq("nrFichaTecnica", ficha.getNrFichaTecnica()));
		crit.add(Restrictions.eq("pessoa", ficha.getPessoa()));
		crit.add(Restrictions.eq("nrVersao", nrVersaoAnterior));
		FichaTecnica versaoAnterior = (FichaTecnica) dao.uniqueResultByDetachedCriteria(crit);
		return versaoAnterior;
	}
}
