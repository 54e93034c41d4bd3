/*
 * Builds block D of the PIS/COFINS file, opened by D001 and closed by D990, from the inbound notes
 * of each company held by the controller. generate calls buildNotasPorEmpresa, which writes a D010
 * header for each company and then makes two passes over the same note list: buildD100 for
 * transport notes and buildD500 for communication notes. Each pass writes the note record, its PIS
 * totals, its COFINS totals and its referenced process lines, in that order. Lines imported from
 * earlier SPED files are appended after all companies.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.bo;

import com.belrifen.antara.contabil.contabilidade.domain.sped.Bloco;
import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain.ComplementoProcessoReferenciado;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain.IdentificacaoEstabelecimento;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain.NotaFiscalEntradaComunicacao;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain.TotalizacaoComunicacaoEntradaCofins;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain.TotalizacaoComunicacaoEntradaPis;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain.TotalizacaoTransporteEntradaCofins;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain.TotalizacaoTransporteEntradaPis;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.EmpresaNotasDto;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericPisCofinsKey;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.PisCofinsController;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.enums.BlocoPFilter;
import com.belrifen.antara.contabil.contabilidade.domain.spedfiscal.NotaFiscalServicoTransporte;
import com.belrifen.antara.fiscal.escritafiscal.domain.InformacaoComplementarNotaFiscal;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEntradaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaEntradaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.ProcessoReferenciado;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.financeiro.Registro;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>Classe responsável por montar o bloco D dos arquivos PisCofins
 */
public class SpedPisCofinsBlocoDBuilder implements PisCofinsBlocoBuilder {
	
	/**
	 * When the filter asks for block P only, the block is returned with no records added. Any
	 * other filter value builds the company sections first and then the imported lines.
	 */
	@Override
	public Registro generate(PisCofinsController controller) {
		Bloco blocoD = new Bloco("D001", "D990");
		
		if (controller.getFilter().getBlocoPFilter() != BlocoPFilter.APENAS_BLOCO_P) {
			// Company sections are built before the extractor runs, so imported D lines always
			// follow every generated section.
			buildNotasPorEmpresa(controller, blocoD);		
			// adiciona os registros importados do sped
			blocoD.addRegistros(RegistroLinhaImportadaSpedExtractor.extract(controller.getLinhasImportadasSpeds(), "D", 10, 609));					
		}	
		
		return blocoD;
	}	
	
	/**
	 * The D010 sections follow the iteration order of the controller's company map.
	 */
	private void buildNotasPorEmpresa(PisCofinsController controller, Bloco blocoD) {
		// vamos dividir por empresa		
		for (EmpresaNotasDto empresaNotas : controller.getMapEmpresaNotas().values()) {	
			blocoD.addRegistro(new IdentificacaoEstabelecimento("D010", empresaNotas.getEmpresa()));	
			
			// adiciona os itens de nota entrada
			buildD100(controller, blocoD, empresaNotas);				
							
			// nota de servico de comunicacao
			buildD500(controller, blocoD, empresaNotas);			
		}
	}
	
	/**
	 * Writes one D500 group for each communication note: the note record, then the PIS totals, the
	 * COFINS totals and the D509 lines. Only items whose PIS and COFINS situation codes both grant
	 * credit are totalized. A note whose items all fail the check still gets its note record but
	 * no totals.
	 */
	private void buildD500(PisCofinsController controller, Bloco blocoD, EmpresaNotasDto empresaNotas) {		
		IndiceEconomico indiceEconomico = controller.getIndiceEconomico();
	
		// varre as notas
		for (NotaEntradaEscrita notaEntradaEscrita : empresaNotas.getNotasEntradasEscritas()) {			
			if (notaEntradaEscrita.getEspecieNotaFiscal().isNotaComunicacao()) {				
				blocoD.addRegistro(new NotaFiscalEntradaComunicacao(notaEntradaEscrita, indiceEconomico));
				
				// temos um mapa para totalizar os itens da nota
				Map<GenericPisCofinsKey, TotalizacaoComunicacaoEntradaPis> mapPis = new HashMap<GenericPisCofinsKey, TotalizacaoComunicacaoEntradaPis>();
				// The maps are created per note, so totals never merge items from different notes.
				// Grouping relies on the key's equals and hashCode, and HashMap iteration leaves
				// the order of the totals within each tax unspecified.
				Map<GenericPisCofinsKey, TotalizacaoComunicacaoEntradaCofins> mapCofins = new HashMap<GenericPisCofinsKey, TotalizacaoComunicacaoEntradaCofins>();
				
				// varre os itens	
				for (ItemEntradaEscrita itemEntradaEscrita : notaEntradaEscrita.getItensEntradasEscritas()) {
					// An item that fails the credit check is left out of both the PIS and the
					// COFINS totals, not only out of the tax whose code failed.
					if (operacaoComDireitoCredito(itemEntradaEscrita)) {
						// pis
						GenericPisCofinsKey pisKey = new GenericPisCofinsKey(SpedHelper.getSituacaoTributariaPis(itemEntradaEscrita),
								SpedHelper.getCdBaseDeCalculoCredito(itemEntradaEscrita.getItemNatureza()), SpedHelper.getPeAliquotaPis(controller, itemEntradaEscrita),
								SpedHelper.getCdContaContabil(itemEntradaEscrita,
								controller.getParametroSped()));
						// The key combines situation code, credit base code, rate and account
						// code, so items alike in all four add into one record. For example, items
						// A and B with equal keys and item C with another rate give two PIS
						// records: A+B and C.
						TotalizacaoComunicacaoEntradaPis totalizacaoComunicacaoEntradaPis = mapPis.get(pisKey);
						if (totalizacaoComunicacaoEntradaPis == null){
							// A new totalization is built from the key alone. The item's values
							// enter only through addItem below, which also runs for the item that
							// created the entry.
							totalizacaoComunicacaoEntradaPis = new TotalizacaoComunicacaoEntradaPis(pisKey);
							mapPis.put(pisKey, totalizacaoComunicacaoEntradaPis);
						}					
						totalizacaoComunicacaoEntradaPis.addItem(itemEntradaEscrita, indiceEconomico);
						
						// cofins
						GenericPisCofinsKey cofinsKey = new GenericPisCofinsKey(SpedHelper.getSituacaoTributariaCofins(itemEntradaEscrita),
								SpedHelper.getCdBaseDeCalculoCredito(itemEntradaEscrita.getItemNatureza()),
								SpedHelper.getPeAliquotaCofins(controller, itemEntradaEscrita), SpedHelper.getCdContaContabil(itemEntradaEscrita, 
								controller.getParametroSped()));
						// COFINS is grouped separately by its own situation code and rate, so a
						// note can have a different number of COFINS records than PIS records.
						TotalizacaoComunicacaoEntradaCofins totalizacaoComunicacaoEntradaCofins = mapCofins.get(cofinsKey);
						if (totalizacaoComunicacaoEntradaCofins == null) {
							totalizacaoComunicacaoEntradaCofins= new TotalizacaoComunicacaoEntradaCofins(cofinsKey);
							mapCofins.put(cofinsKey, totalizacaoComunicacaoEntradaCofins);
						}
						totalizacaoComunicacaoEntradaCofins.addItem(itemEntradaEscrita, indiceEconomico);
					}
				}				
				// Copying into lists lets the block receive all of a note's PIS totals before any
				// of its COFINS totals.
				blocoD.addRegistros(new ArrayList<Registro>(mapPis.values()));
				blocoD.addRegistros(new ArrayList<Registro>(mapCofins.values()));	
				
				// vamos adicionar os processos referenciados
				for (InformacaoComplementarNotaFiscal informacaoComplementarNotaFiscal : notaEntradaEscrita.getNotaFornecedor().getInformacoesComplementaresNotaFiscal()) {
					// Like D111 below, a null process list is skipped.
					if (informacaoComplementarNotaFiscal.getListaProcessosReferenciados() != null) {
						for (ProcessoReferenciado processoReferenciado : informacaoComplementarNotaFiscal.getListaProcessosReferenciados()) {
							blocoD.addRegistro(new ComplementoProcessoReferenciado("D509", processoReferenciado));
						}
					}
				}
			}			
		}
	}
	
	/**
	 * Returns true only when the item's nature accepts both the PIS and the COFINS situation code.
	 * If either fails, the result is false.
	 */
	private boolean operacaoComDireitoCredito(ItemEntradaEscrita itemEntradaEscrita) {
		String codeSituacaoTributariaPis = SpedHelper.getSituacaoTributariaPis(itemEntradaEscrita);
		String codeSituacaoTributariaCofins = SpedHelper.getSituacaoTributariaCofins(itemEntradaEscrita);
		ItemNatureza itemNatureza = itemEntradaEscrita.getItemNatureza();
		return itemNatureza.isCodeSitTributariaComDireitoCredito(codeSituacaoTributariaPis) && itemNatureza.isCodeSitTributariaComDireitoCredito(codeSituacaoTributariaCofins);
	}

	/**
	 * Writes one D100 group for each transport note. Unlike D500, every item is totalized with no
	 * credit check, and the key is the freight nature indicator, situation code, credit base code
	 * and rate, with no account code.
	 */
	private void buildD100(PisCofinsController controller, Bloco blocoD, EmpresaNotasDto empresaNotas) {
		IndiceEconomico indiceEconomico = controller.getIndiceEconomico();
		
		// varre as notas
		for (NotaEntradaEscrita notaEntradaEscrita : empresaNotas.getNotasEntradasEscritas()) {
			if (notaEntradaEscrita.getEspecieNotaFiscal().isNotaTransporte()) {
				blocoD.addRegistro(new NotaFiscalServicoTransporte(notaEntradaEscrita, controller));
				
				// temos um mapa para totalizar os itens da nota
				Map<GenericKey, TotalizacaoTransporteEntradaPis> mapPis = new HashMap<GenericKey, TotalizacaoTransporteEntradaPis>();
				Map<GenericKey, TotalizacaoTransporteEntradaCofins> mapCofins = new HashMap<GenericKey, TotalizacaoTransporteEntradaCofins>();
				
				// varre os itens	
				for (ItemEntradaEscrita itemEntradaEscrita : notaEntradaEscrita.getItensEntradasEscritas()) {
					// pis
					GenericKey pisKey = new GenericKey(SpedHelper.getCdIndicadornaturezaFrete(itemEntradaEscrita.getItemNatureza()),
							SpedHelper.getSituacaoTributariaPis(itemEntradaEscrita), SpedHelper.getCdBaseDeCalculoCredito(itemEntradaEscrita.getItemNatureza()), 
							SpedHelper.getPeAliquotaPis(controller, itemEntradaEscrita));
					TotalizacaoTransporteEntradaPis totalizacaoTransporteEntradaPis = mapPis.get(pisKey);
					if (totalizacaoTransporteEntradaPis == null){
						// Here the totalization is built from the first item with this key and
						// from the controller. That same item is then added through addItem like
						// the rest.
						totalizacaoTransporteEntradaPis = new TotalizacaoTransporteEntradaPis(itemEntradaEscrita, controller);
						mapPis.put(pisKey, totalizacaoTransporteEntradaPis);
					}					
					totalizacaoTransporteEntradaPis.addItem(itemEntradaEscrita, indiceEconomico);
					
					// cofins
					GenericKey cofinsKey = new GenericKey(SpedHelper.getCdIndicadornaturezaFrete(itemEntradaEscrita.getItemNatureza()), 
							SpedHelper.getSituacaoTributariaCofins(itemEntradaEscrita), SpedHelper.getCdBaseDeCalculoCredito(itemEntradaEscrita.getItemNatureza()), 
							SpedHelper.getPeAliquotaCofins(controller, itemEntradaEscrita));
					TotalizacaoTransporteEntradaCofins totalizacaoTransporteEntradaCofins = mapCofins.get(cofinsKey);
					if (totalizacaoTransporteEntradaCofins == null) {
						totalizacaoTransporteEntradaCofins = new TotalizacaoTransporteEntradaCofins(itemEntradaEscrita, controller);
						mapCofins.put(cofinsKey, totalizacaoTransporteEntradaCofins);
					}
					
					totalizacaoTransporteEntradaCofins.addItem(itemEntradaEscrita, indiceEconomico);
				}
				
				// For each note, all PIS totals come before all COFINS totals, and the D111
				// process lines follow them.
				blocoD.addRegistros(new ArrayList<Registro>(mapPis.values()));
				blocoD.addRegistros(new ArrayList<Registro>(mapCofins.values()));	
				
				// vamos adicionar os processos referenciados
				for (InformacaoComplementarNotaFiscal informacaoComplementar : notaEntradaEscrita.getNotaFornecedor().getInformacoesComplementaresNotaFiscal()) {
					if (informacaoComplementar.getListaProcessosReferenciados() != null) {
						for (ProcessoReferenciado processoReferenciado : informacaoComplementar.getListaProcessosReferenciados()) {
							blocoD.addRegistro(new ComplementoProcessoReferenciado("D111", processoReferenciado));
						}
					}					
				}
			}			
		}
	}
}
