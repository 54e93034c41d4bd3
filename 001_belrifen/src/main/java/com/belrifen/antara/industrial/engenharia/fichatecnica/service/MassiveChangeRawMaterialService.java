/*
 * Lists technical sheets for bulk raw-material change and applies that change as new sheet
 * versions. query groups the DAO's one-row-per-color results into one MassiveChangeSpecSheet per
 * grouping key and sorts them. save walks the chosen entries, copies each distinct source sheet
 * once into a new version, and rewrites the raw materials of its operational items. It saves every
 * copy only after all entries have been applied. The copies live in a map keyed by source sheet
 * id, so several entries for the same sheet edit and save one shared copy.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.service;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.industrial.engenharia.fichatecnica.bo.FichaTecnicaBO;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.CopiaFichaParameter;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FichaTecnica;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtFase;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtMateriaPrima;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtOperacionalItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtProcedencia;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtTonalidade;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.MassiveChangeRawMaterial;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.MassiveChangeRawMaterialSpecSheet;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.MassiveChangeSpecSheet;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.ResumoCopiaFichaTecnica;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class MassiveChangeRawMaterialService {

	@Resource
	private MassiveChangeRawMaterialDAO massiveChangeRawMaterialDAO;
	@Resource
	private FichaTecnicaBO fichaTecnicaBO;
	
	public List<MassiveChangeSpecSheet> query(MassiveChangeRawMaterialSpecSheet bean) {
		List<MassiveChangeSpecSheetView> result = this.massiveChangeRawMaterialDAO.query(bean);
		
		// A HashMap loses the DAO's ordering, which is why the list is sorted again before
		// returning.
		Map<GenericKey, MassiveChangeSpecSheet> map = new HashMap<GenericKey, MassiveChangeSpecSheet>();
		
		MassiveChangeSpecSheet aux = null;
		
		for(MassiveChangeSpecSheetView view : result) {
			// Tonality and color are not part of the key. Rows that differ only in those fields
			// merge into the entry built from the first such row. Later rows only add their color:
			// rows with colors A, B and C give one entry built from A, then addCor(B) and
			// addCor(C).
			GenericKey key = buildKey(view);
			
			if((aux = map.get(key)) == null) {
				aux = MassiveChangeSpecSheet.createFromView(view);
			} else {
				aux.addCor(view.getNmCor());
			}
			map.put(key, aux);
		}
		
		// With no DAO rows the method returns null, not an empty list, so callers must check for
		// null.
		if(CollectionsUtil.isNotEmpty(map.values())) {
			List<MassiveChangeSpecSheet> finalList = new ArrayList<>(map.values());
			
			ordenaResultado(finalList);
			
			return finalList;
		} else {
			return null;
		}
	}

	//Ordena por ficha, versão, artigo e tonalidade
	private void ordenaResultado(List<MassiveChangeSpecSheet> finalList) {
		// Sorts by sheet number, then version, article name and tonality name, each compared only
		// on a tie of the previous one. Any of these four values being null throws a
		// NullPointerException.
		Collections.sort(finalList, new Comparator<MassiveChangeSpecSheet>() {
			@Override
			public int compare(MassiveChangeSpecSheet o1, MassiveChangeSpecSheet o2) {
				int result =  o1.getNrFichaTecnica().compareTo(o2.getNrFichaTecnica());
				
				if(result == 0) {
					result =  o1.getNrVersion().compareTo(o2.getNrVersion());
					
					if(result == 0) {
						result =  o1.getNmArtigo().compareTo(o2.getNmArtigo());
						
						if(result == 0) {
							result = o1.getNmTonalidade().compareTo(o2.getNmTonalidade());
						}
						
					}
				}
				
				return result;
			}
		});
		
		
	}

	private GenericKey buildKey(MassiveChangeSpecSheetView view) {
		return new GenericKey(view.getNrFichaTecnica(), view.getNrVersion(), view.getNmCliente(), view.getNmArtigo(), view.getIdProcedencia(), view.getNmProcedencia());
	}
	
	@AntaraTransactional
	public void save(List<MassiveChangeSpecSheet> specsSheets, MassiveChangeRawMaterialSpecSheet bean) {

		// Keyed by source idFichaTecnica and kept in first-seen order. Each source is copied once,
		// and the copies are saved in the order their entries first appear.
		Map<Object, FichaTecnica> novasVersoes = new LinkedHashMap<Object, FichaTecnica>();

		for(MassiveChangeSpecSheet specSheet : specsSheets) {
			//Cria uma nova versão da fichaTecnica, uma única vez por ficha de origem
			FichaTecnica fichaTecnica = novasVersoes.get(specSheet.getIdFichaTecnica());
			if(fichaTecnica == null) {
				fichaTecnica = criaNovaVersao(specSheet, bean.getUsuarioStamp());
				novasVersoes.put(specSheet.getIdFichaTecnica(), fichaTecnica);
			}
			//Substitui as matérias-primas dos itens operacionais pelas informadas, filtrando pela procedência quando houver
			for(FtFase ftFase : fichaTecnica.getFtFases()) {
				for(FtProcedencia ftProcedencia : ftFase.getFtProcedencias()) {
					for(FtTonalidade ftTonalidade : ftProcedencia.getFtTonalidades()) {
						// With an origin on the entry, only origins whose id matches are rewritten
						// and the others keep their materials. Without one, every origin of the
						// copy is rewritten.
						if(specSheet.getIdProcedencia() != null) {
							if((ftProcedencia.getProcedencia() != null) && (specSheet.getIdProcedencia().equals(ftProcedencia.getProcedencia().getIdProcedencia()))) {
								for(FtOperacionalItem ftOperacionalItem :  ftTonalidade.getFtOperacionaisItens()) {
									// The list is cleared first, so an item whose
									// necessitaMateriaPrima() is false ends up with no raw
									// materials at all.
									ftOperacionalItem.getFtMateriasPrimas().clear();
									if(ftOperacionalItem.necessitaMateriaPrima()) {
										List<FtMateriaPrima> materiasPrimas = criaNovasMateriasPrimas(ftOperacionalItem, bean);
										ftOperacionalItem.getFtMateriasPrimas().addAll(materiasPrimas);
									}
									
								}
							}
						} else {
							for(FtOperacionalItem ftOperacionalItem :  ftTonalidade.getFtOperacionaisItens()) {
								ftOperacionalItem.getFtMateriasPrimas().clear();
								if(ftOperacionalItem.necessitaMateriaPrima()) {
									List<FtMateriaPrima> materiasPrimas = criaNovasMateriasPrimas(ftOperacionalItem, bean);
									ftOperacionalItem.getFtMateriasPrimas().addAll(materiasPrimas);
								}
								
							}
						}
					}
				}
			}

			
		}

		// Saving runs after every entry has been applied, so a copy shared by several entries is
		// saved once with all their changes.
		for(FichaTecnica fichaTecnica : novasVersoes.values()) {
			fichaTecnicaBO.save(fichaTecnica);
		}
	}

	/**
	 * Builds one new material per raw material in the bean, each linked back to the item, with
	 * both thickness limits set to 0.0. An empty bean list yields an empty result, which leaves
	 * the item with no materials.
	 */
	private List<FtMateriaPrima> criaNovasMateriasPrimas(FtOperacionalItem ftOperacionalItem, MassiveChangeRawMaterialSpecSheet bean) {
		List<FtMateriaPrima> materiasPrimas = new ArrayList<>();
		
		for(MassiveChangeRawMaterial rawMaterial : bean.getRawsMaterials()) {
			FtMateriaPrima ftMateriaPrima = new FtMateriaPrima();
			ftMateriaPrima.setPeMateriaPrima(rawMaterial.getPeMaterial());
			ftMateriaPrima.setProduto(rawMaterial.getProduto());
			ftMateriaPrima.setUsuarioStamp(bean.getUsuarioStamp());
			ftMateriaPrima.setFtOperacionalItem(ftOperacionalItem);
			ftMateriaPrima.setEspessuraMaxima(0.0);
			ftMateriaPrima.setEspessuraMinima(0.0);
			
			materiasPrimas.add(ftMateriaPrima);
		}
		
		return materiasPrimas;
	}

	/**
	 * Loads the source sheet and asks the BO to copy it under the same number with version plus
	 * one, dated today. For example, version 3 of sheet 10 becomes sheet 10 version 4. nrVersion
	 * must be non-null because it is unboxed for the addition.
	 */
	private FichaTecnica criaNovaVersao(MassiveChangeSpecSheet specSheet, String usuarioStamp) {
		FichaTecnica fichaAntiga = fichaTecnicaBO.get(specSheet.getIdFichaTecnica());
		
		CopiaFichaParameter parameter = new CopiaFichaParameter();
		parameter.setArtigo(fichaAntiga.getArtigo());
		parameter.setCliente(fichaAntiga.getPessoa());
		parameter.setDtCadastro(new LocalDate());
		parameter.setFichaAntiga(fichaAntiga);
		parameter.setNrFicha(specSheet.getNrFichaTecnica());
		parameter.setNrVersao(specSheet.getNrVersion() + 1);
		parameter.setUsuarioStamp(usuarioStamp);
		
		ResumoCopiaFichaTecnica criarCopia = fichaTecnicaBO.criarCopia(parameter);
		
		return criarCopia.getFichaTecnicaCriada();
	}	
}
