/*
 * Replaces the whole MlcCustoOperacional table with rows built from incoming
 * MlcCustoOperacionalDTO records. atualizaCustos first deletes every existing row. Then, for each
 * DTO, it links Empresa, EstruturaGerencial and UnidadeMedida by id, takes the company's
 * IndiceEconomico from IndiceEconomicoBO, fills fixed defaults and saves through
 * MapaLocalizacaoCustoBO. All three setters must be called before it runs.
 */
package com.belrifen.antara.contabil.mlc.integracao;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.contabil.mlc.bo.MapaLocalizacaoCustoBO;
import com.belrifen.antara.contabil.mlc.domain.MlcCustoOperacional;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import org.springframework.transaction.annotation.Propagation;

public class IntegracaoMlcCustoOperacionalBO {

	private DaoManager dao;
	private IndiceEconomicoBO indiceEconomicoBO;
	private MapaLocalizacaoCustoBO mapaLocalizacaoCustoBO;

	public void setIndiceEconomicoBO(IndiceEconomicoBO indiceEconomicoBO) {
		this.indiceEconomicoBO = indiceEconomicoBO;
	}
	
	public void setDao(DaoManager dao) {
		this.dao = dao;
	}
	
	public void setMapaLocalizacaoCustoBO(MapaLocalizacaoCustoBO mapaLocalizacaoCustoBO) {
		this.mapaLocalizacaoCustoBO = mapaLocalizacaoCustoBO;
	}

	/**
	 * The delete and the inserts run under REQUIRED propagation, joining the caller's transaction
	 * if one is open. An empty list leaves the table empty and still returns true. The method
	 * never returns false, since any failure is rethrown.
	 */
	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public boolean atualizaCustos(List<MlcCustoOperacionalDTO> custos) {
		try{
			// A bulk delete with no condition removes the rows of every company, not only those
			// present in the list.
			dao.delete("delete MlcCustoOperacional");
			for ( MlcCustoOperacionalDTO custo : custos ) {
				MlcCustoOperacional custoOperacional = new MlcCustoOperacional();
				Empresa empresa = dao.createProxy(Empresa.class, custo.getCdEmpresa());
				custoOperacional.setEmpresa(empresa);
				custoOperacional.setNrAnoMes(custo.getNrAnoMes());
				// Every saved row starts with situation "A", no total sum, zero capacities, zero
				// effective cost and zero UTC per minute; only vlUtcUnidade comes from the DTO.
				custoOperacional.setDmSituacao("A");
				custoOperacional.setDmSomaTotal("N");
				EstruturaGerencial estruturaGerencial = dao.createProxy(EstruturaGerencial.class, custo.getIdEstruturaGerencial());
				custoOperacional.setEstruturaGerencial(estruturaGerencial);
				custoOperacional.setIndiceEconomico(indiceEconomicoBO.get(empresa));
				custoOperacional.setQtCapacidadeDireto(0.0);
				custoOperacional.setQtCapacidadeIndireto(0.0);
				custoOperacional.setQtUtc(0.0);
				UnidadeMedida unidadeMedida = dao.createProxy(UnidadeMedida.class, custo.getIdUnidadeMedida());
				custoOperacional.setUnidadeMedida(unidadeMedida);
				custoOperacional.setUsuarioStamp("Integration");
				custoOperacional.setVlCustoEfetivo(0.0);
				custoOperacional.setVlUtcMinuto(0.0);
				custoOperacional.setVlUtcUnidade(custo.getVlUtcUnidade());
				custoOperacional.setTxDescricaoMapa(" ");
				this.mapaLocalizacaoCustoBO.save(custoOperacional);
			}
			
			return true;
		} catch ( Exception e ) {
			// Any exception is printed and rethrown as a RuntimeException holding only the
			// original message; this includes a null list failing in the loop after the delete has
			// already run.
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		}
	}
}
