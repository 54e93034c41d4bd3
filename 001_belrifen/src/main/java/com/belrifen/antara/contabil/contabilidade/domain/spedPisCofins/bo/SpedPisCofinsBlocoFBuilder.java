/*
 * Builds block F of the PIS/COFINS file, opened by F001 and closed by F990, from each company's
 * fixed-asset installment movements. For each company it writes an F010 header and groups the
 * movements by asset item into one acquisition record per item. Each record is written followed by
 * the F139 process lines of its supplier note. Lines imported from earlier SPED files are appended
 * after all companies, and nothing is added when the filter asks for block P only.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.bo;

import com.belrifen.antara.contabil.contabilidade.domain.sped.Bloco;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain.AtivoImobilizadoAquisicao;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain.ComplementoProcessoReferenciado;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain.IdentificacaoEstabelecimento;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.EmpresaNotasDto;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.PisCofinsController;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.enums.BlocoPFilter;
import com.belrifen.antara.contabil.imobilizado.domain.ItemImobilizado;
import com.belrifen.antara.contabil.imobilizado.domain.MovimentoParcelaItemImobilizado;
import com.belrifen.antara.fiscal.escritafiscal.domain.InformacaoComplementarNotaFiscal;
import com.belrifen.antara.fiscal.escritafiscal.domain.ProcessoReferenciado;
import com.belrifen.antara.util.financeiro.Registro;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Essa classe é responsável por montar o bloco F do PisCofins
 */
public class SpedPisCofinsBlocoFBuilder implements PisCofinsBlocoBuilder {
	
	@Override
	public Registro generate(PisCofinsController controller) {
		Bloco blocoF = new Bloco("F001", "F990");
		
		if (controller.getFilter().getBlocoPFilter() != BlocoPFilter.APENAS_BLOCO_P) {
			// vamos montar as notas
			buildNotasPorEmpresa(controller, blocoF);		
			
			// componentes importados
			blocoF.addRegistros(RegistroLinhaImportadaSpedExtractor.extract(controller.getLinhasImportadasSpeds(), "F", 10, 800));		
		}
	
		return blocoF;
	}
	
	private void buildNotasPorEmpresa(PisCofinsController controller, Bloco blocoF) {
		// vamos montar os registros por empresa
		for (EmpresaNotasDto empresaNotas : controller.getMapEmpresaNotas().values()) {			
			blocoF.addRegistro(new IdentificacaoEstabelecimento("F010", empresaNotas.getEmpresa()));
			
			// aquisicao do ativo
			Map<ItemImobilizado, AtivoImobilizadoAquisicao> mapAquisicoes = new HashMap<ItemImobilizado, AtivoImobilizadoAquisicao>();
			
			// varre os registros para popular as aquisicoes
			for (MovimentoParcelaItemImobilizado movimentoParcelaItemImobilizado : empresaNotas.getMovimentosParcelasItensImobilizados()) {
				// Movements are grouped by asset item through the item's equals and hashCode. The
				// first movement of an item builds the record and is then added as an installment
				// like every later one, so an item with three movements yields one record holding
				// three installments.
				AtivoImobilizadoAquisicao registro = mapAquisicoes.get(movimentoParcelaItemImobilizado.getItemImobilizado());
				if (registro == null) {
					registro = new AtivoImobilizadoAquisicao(controller, movimentoParcelaItemImobilizado);
					mapAquisicoes.put(movimentoParcelaItemImobilizado.getItemImobilizado(), registro);
				}
				registro.addParcela(movimentoParcelaItemImobilizado);
			}			
			
			// coloca as aquisicoes de ativo no bloco
			for (ItemImobilizado itemImobilizado : mapAquisicoes.keySet()) {	
				// adiciona o item imobilizado
				blocoF.addRegistro(mapAquisicoes.get(itemImobilizado));
				
				// verifica se tem complemento da nota de referencia verificar ? FIXME
				if (itemImobilizado.getNotaFornecedorForaDoSistema() != null) {
					for (InformacaoComplementarNotaFiscal informacaoComplementarNotaFiscal : itemImobilizado.getItemNotaFornecedor().getNotaFornecedor().getInformacoesComplementaresNotaFiscal()) {
						
						for (ProcessoReferenciado processoReferenciado : informacaoComplementarNotaFiscal.getListaProcessosReferenciados()) {
							blocoF.addRegistro(new ComplementoProcessoReferenciado("F139", processoReferenciado));
						}
					}
				}
			}
		}
	}
}
