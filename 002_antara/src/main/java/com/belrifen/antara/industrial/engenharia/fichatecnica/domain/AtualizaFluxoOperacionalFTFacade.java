/*
 * Groups a technical sheet's tonalities by flow into selectable entries, and applies a flow update
 * to the tonalities found for the selected flows. The update takes a filter whose entries carry
 * selection flags and asks the DAO for matching tonalities. It hands each tonality with no counted
 * OPs to the service and returns one result per tonality: updated, divergent, or needing a new
 * version.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.domain;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.engenharia.domain.FluxoOperacional;
import com.belrifen.antara.industrial.engenharia.domain.Procedencia;
import com.belrifen.antara.industrial.engenharia.fichatecnica.dao.AtualizaFluxoOperacionalFTDAO;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class AtualizaFluxoOperacionalFTFacade {

	@Resource
	private AtualizaFluxoOperacionalFTDAO atualizaFluxoOperacionalFTDAO;
	
	@Resource
	private AtualizaFluxoOperacionalFTService atualizaFluxoOperacionalFTService;
	
	@Resource
	private DaoManager dao;
	
	
	
	
	public List<AtualizaFluxoOperacionalFTFluxo> montaFluxosOperacionais(FichaTecnica fichaTecnica){
		
		// Reloads the sheet by id, so the phase, source and tonality collections come from the
		// persisted state; the passed instance only supplies the id.
		fichaTecnica = dao.load(FichaTecnica.class, fichaTecnica.getIdFichaTecnica()); 
		// The map key is the FluxoOperacional itself, so grouping relies on that class's equals
		// and hashCode, and the returned list follows HashMap order. Example: tonalities A and B
		// on flow 7 and C on flow 9 give two entries, and flow 7 holds A and B.
		Map<FluxoOperacional, AtualizaFluxoOperacionalFTFluxo> mapFluxos = new HashMap<FluxoOperacional, AtualizaFluxoOperacionalFTFluxo>();
		
		for(FtFase ftFase: fichaTecnica.getFtFases()){
			for(FtProcedencia ftProcedencia: ftFase.getFtProcedencias()){
				for(FtTonalidade ftTonalidade: ftProcedencia.getFtTonalidades()){
					FluxoOperacional fluxoOperacional = ftTonalidade.getFluxoOperacional();
					FluxoOperacional key = fluxoOperacional;
					
					AtualizaFluxoOperacionalFTTonalidade atualizaFluxoFtTonalidade = new AtualizaFluxoOperacionalFTTonalidade();
					
					Procedencia procedencia = ftProcedencia.getProcedencia();
					// A source with no Procedencia leaves the name and id null. The tonality
					// itself is not null-checked.
					if (procedencia != null){
						atualizaFluxoFtTonalidade.setNmProcedencia(procedencia.getNmProcedencia());
						atualizaFluxoFtTonalidade.setIdProcedencia(procedencia.getIdProcedencia());
					}
					DetalheCaracteristica tonalidade = ftTonalidade.getTonalidade(); 
					atualizaFluxoFtTonalidade.setCdTonalidade(tonalidade.getCdDetalheCaracteristica());
					atualizaFluxoFtTonalidade.setNmTonalidade(tonalidade.getNmDetalheCaracteristica());
					
					
					
					if (!mapFluxos.containsKey(key)){
						AtualizaFluxoOperacionalFTFluxo fluxo = new AtualizaFluxoOperacionalFTFluxo();
						fluxo.setSelecionado(false);
						fluxo.setIdFluxoOperacional(key.getIdFluxoOperacional());
						fluxo.setNmFluxoOperacional(key.getNmFluxoOperacional());
						fluxo.add(atualizaFluxoFtTonalidade);
						mapFluxos.put(key, fluxo);
					}else {
						mapFluxos.get(key).add(atualizaFluxoFtTonalidade);
					}
				}
				
			}
		}

		return new ArrayList<AtualizaFluxoOperacionalFTFluxo>(mapFluxos.values());
		
	}
	
	
	public List<AtualizaFluxoOperacionalFTResult> atualizarFluxoNasFichasTecnicas(AtualizaFluxoOperacionalFT filter){
		
		List<AtualizaFluxoOperacionalFTResult> resultadoAtualizacoes = new ArrayList<AtualizaFluxoOperacionalFTResult>();
		
		Set<Integer> idsFluxos = filter.getIdsFluxosParaAtualizacao();
		
		List<AtualizaFluxoOperacionalFTDTO> ftsTonalidades = atualizaFluxoOperacionalFTDAO.pesquisaTonalidades(filter, idsFluxos);
		
		for (AtualizaFluxoOperacionalFTDTO dto: ftsTonalidades){
			FtTonalidade ftTonalidade = dao.load(FtTonalidade.class, dto.getIdFtTonalidade());
			// The result is built before the evict, so its constructor reads the sheet, client,
			// article and flow data while the entity is still attached.
			final AtualizaFluxoOperacionalFTResult result = new AtualizaFluxoOperacionalFTResult(ftTonalidade);
			
			// Destacha FT do Hibernate
			dao.evict(ftTonalidade);
			
			
			// Only a countOPs of zero leads to the service call. Any other count yields
			// NOVA_VERSAO without touching the tonality. countOPs must be non-null because it is
			// unboxed here.
			if (dto.getCountOPs() == 0){
				try{
					atualizaFluxoOperacionalFTService.atualizaFluxo(ftTonalidade, filter);
					// Status: ATUALIZADO
					result.setResultado(AtualizaFluxoOperacionalFTResultEnum.ATUALIZADO);
				}catch(BusinessRuleException e){
					// Status: Divergência
					result.setResultado(AtualizaFluxoOperacionalFTResultEnum.DIVERGENCIA);
					// A BusinessRuleException becomes a divergence, with its message in the
					// filter's locale, and the loop goes on. Other exceptions end the whole run.
					result.setDivergencia(e.getLocalizedMessage(filter.getLocale()));
				}
			}else{
				// Status: Nova Versão
				result.setResultado(AtualizaFluxoOperacionalFTResultEnum.NOVA_VERSAO);
			}
			resultadoAtualizacoes.add(result);
		}
		
		return resultadoAtualizacoes;
		
	}
	
	
}
