/*
 * Turns supplier invoice titles into payable titles, creates open installments for them, and
 * merges titles that belong to the same supplier document. The first criaTituloPagar copies the
 * invoice's company, supplier, numbers, user and currency onto a new title, and the overload then
 * replaces the supplier document number. criaTituloParcelaPagar fills an installment with fixed
 * flags and zero amounts, then attaches the indexer records built by criaTituloParcelaPagarIdx for
 * the title's company and emission date. resumeParcelas runs afterwards over a list of titles and
 * folds installments into one title per key.
 */
package com.belrifen.antara.financeiro.pagar.bo;

import com.belrifen.antara.enums.SituacaoTituloParcelaPagarEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.pagar.domain.TituloPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagarIdx;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.Portador;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.TituloNotaFornecedor;
import com.belrifen.system.HibernateListModelWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

public class TituloPagarFactory {

	static IndiceEconomicoBO indiceEconomicoBO;
	
	/**
	 * Delegates to the two-argument factory, then overwrites the document number it copied from
	 * the invoice with the given one.
	 */
	public static TituloPagar criaTituloPagar(TituloNotaFornecedor tituloNotaFornecedor,String nrNotaFiscalFornecedor,IndiceEconomico indiceEconomicoEmpresa){
		
		TituloPagar tituloPagar = criaTituloPagar(tituloNotaFornecedor,indiceEconomicoEmpresa);
		tituloPagar.setNrTituloFornecedor(nrNotaFiscalFornecedor);
		return tituloPagar;
	}
	
	/**
	 * The invoice, its emitter and, when the emitter has a financial index, indiceEconomicoEmpresa
	 * must be non-null, since each is dereferenced. The emitter's financial index takes precedence
	 * over the invoice's own index and currency type.
	 */
	public static TituloPagar criaTituloPagar(TituloNotaFornecedor tituloNotaFornecedor,IndiceEconomico indiceEconomicoEmpresa){
		
		NotaFornecedor notaFornecedor = tituloNotaFornecedor.getNotaFornecedor();
		
		TituloPagar tituloPagar = new TituloPagar();
		// The title starts linked only to the supplier invoice title it was built from.
		tituloPagar.setTitulosNotasFornecedores(new ArrayList<TituloNotaFornecedor>());
		tituloPagar.getTitulosNotasFornecedores().add(tituloNotaFornecedor);
		
		tituloPagar.setUsuarioStamp(notaFornecedor.getUsuarioStamp());
		tituloPagar.setEmpresa(notaFornecedor.getEmpresa());
		tituloPagar.setFornecedor(notaFornecedor.getEmitente());
		tituloPagar.setNrTituloFornecedor(notaFornecedor.getNrNotaFiscalFornecedor());
		tituloPagar.setNrSerieTituloFornecedor(notaFornecedor.getNrSerieFornecedor());
		tituloPagar.setDmLancamentoEfetivado("N");
		tituloPagar.setCredor(notaFornecedor.getEmitente());
		tituloPagar.setUsuaIdLancamentoEfetivado(new Integer(1));
		tituloPagar.setDmNotaLiberada("N");
		
		if (notaFornecedor.getEmitente().getIndiceEconomicoFinanceiro()!=null){
			tituloPagar.setIndiceEconomico(notaFornecedor.getEmitente().getIndiceEconomicoFinanceiro());
			// The currency type is "N" when the emitter's index equals the company index and "E"
			// for any other index.
			tituloPagar.setDmTipoMoeda(indiceEconomicoEmpresa.equals( tituloPagar.getIndiceEconomico()) ? "N" : "E");
		} else {
			tituloPagar.setIndiceEconomico(notaFornecedor.getIndiceEconomico());
			tituloPagar.setDmTipoMoeda(notaFornecedor.getDmTipoMoeda());
		}
		
		tituloPagar.setDmAdiantamento("N");
		tituloPagar.setDtEmissao(notaFornecedor.getDtEmissao());
		// The installment list starts empty, and criaTituloParcelaPagar does not add to it; it
		// only sets the back-reference, so the caller must add each installment.
		tituloPagar.setTitulosParcelasPagar(new HibernateListModelWrapper<TituloParcelaPagar>(new ArrayList<TituloParcelaPagar>()));
		
		return tituloPagar;
	}
	
	/**
	 * parametroFinanceiro must be non-null. The new installment is open, with every amount at zero
	 * and an index value of 1.
	 */
	public static TituloParcelaPagar criaTituloParcelaPagar(TituloPagar tituloPagar,Portador portador,ParametroIndexadorBO parametroIndexadorBO,IndiceEconomicoBO indiceBO, ParametroFinanceiro parametroFinanceiro) throws AntaraException{
		
		TituloParcelaPagar tituloParcelaPagar = new TituloParcelaPagar();
		tituloParcelaPagar.setDmBloqueado("N");
		tituloParcelaPagar.setDmDebitoEmConta("N");
		tituloParcelaPagar.setDmLancamentoEfetivado("N");
		tituloParcelaPagar.setDmSituacao(SituacaoTituloParcelaPagarEnum.ABERTO.getValue());		
		tituloParcelaPagar.setDmTipoContaBancaria("C");
		tituloParcelaPagar.setDmVendor("N");
		tituloParcelaPagar.setDmConvertido("N");
		// With automatic acceptance ("S") the installment is marked "D" and accepted today; any
		// other value, including null, leaves it "N" with no acceptance date.
		if("S".equals(parametroFinanceiro.getDmAceiteAutomatico())){
			tituloParcelaPagar.setDmNotaDuplicata("D");
			tituloParcelaPagar.setDtAceite(new LocalDate());
		}
		else{
			tituloParcelaPagar.setDmNotaDuplicata("N");
			tituloParcelaPagar.setDtAceite(null);
		}
		
		tituloParcelaPagar.setDtEntrada(tituloPagar.getDtEmissao());
		tituloParcelaPagar.setDtProcessamento(new LocalDate());
		tituloParcelaPagar.setPortador(portador);
		tituloParcelaPagar.setUsuaIdLancamentoEfetivado(new Integer(1));
		tituloParcelaPagar.setUsuarioStamp(tituloPagar.getUsuarioStamp());
		tituloParcelaPagar.setVlDescontoAcrescimo(new Double(0));
		tituloParcelaPagar.setVlImposto(new Double(0));
		tituloParcelaPagar.setVlPago(new Double(0));
		tituloParcelaPagar.setVlRetencao(new Double(0));
		tituloParcelaPagar.setTituloPagar(tituloPagar);
		tituloParcelaPagar.setVlIndEconomico(new Double(1));
		
		
		
		// Indexer values are taken at the title's emission date, not at today's processing date,
		// so the title's emission date should be set first. The result is null when the company
		// has no indexer parameters.
		List<TituloParcelaPagarIdx> titulosParcelasPagarIdx = criaTituloParcelaPagarIdx(tituloPagar.getEmpresa(), tituloPagar.getDtEmissao(), parametroIndexadorBO, indiceBO);
		
		if(titulosParcelasPagarIdx!=null){
			for(TituloParcelaPagarIdx tituloParcelaPagarIdx : titulosParcelasPagarIdx){
				// Each indexer record points back to this installment and carries the title's
				// user.
				tituloParcelaPagarIdx.setTituloParcelaPagar(tituloParcelaPagar);//conecta os registros para indexadores
				tituloParcelaPagarIdx.setUsuarioStamp(tituloPagar.getUsuarioStamp());
			}
		}
		
		tituloParcelaPagar.setTitulosParcelasPagarIdx(titulosParcelasPagarIdx);
		
		return tituloParcelaPagar;
	}
	
	public static List<TituloParcelaPagarIdx> criaTituloParcelaPagarIdx(Empresa empresa,LocalDate date,ParametroIndexadorBO parametroIndexadorBO, IndiceEconomicoBO indiceBO) throws AntaraException{

		// A null parameter list makes the method return null, while an empty list returns an empty
		// list.
		List<ParametroIndexador> parametrosIndexadores = parametroIndexadorBO.getParametrosIndexadores(empresa);
		List<TituloParcelaPagarIdx> titulosParcelasPagarIdx = null;
		
		if(parametrosIndexadores!=null){
			
			titulosParcelasPagarIdx = new ArrayList<TituloParcelaPagarIdx>();
			IndiceEconomico indiceEmpresa = indiceBO.get(empresa);

			for (ParametroIndexador parametroIndexador : parametrosIndexadores) {
				TituloParcelaPagarIdx tituloParcelaPagarIdx = new TituloParcelaPagarIdx();
				tituloParcelaPagarIdx.setParametroIndexador(parametroIndexador);

				ValorIndiceEconomico id = new ValorIndiceEconomico();
				id.setDtValorIndEconomico(date);
				id.setIndiceEconomico(tituloParcelaPagarIdx.getParametroIndexador().getIndiceEconomico());
				// The value stays 1 unless a value exists for the date and the parameter's index
				// differs from the company's own index.
				Double vlIndEconomico = new Double(1);

				// This check receives only the date, not the parameter's index, and it is made
				// separately for each parameter.
				if (indiceBO.existeValorIndiceParaData(date)) {

					if (!id.getIndiceEconomico().equals(indiceEmpresa)) {
						// The value is looked up by the parameter's index plus the date. For
						// example, a foreign index on a date with values gets its stored rate,
						// while the company's own index always keeps 1.
						vlIndEconomico = indiceBO.get(id).getVlIndEconomico();
					}
				}
				
				tituloParcelaPagarIdx.setVlIndEconomico(vlIndEconomico);
				tituloParcelaPagarIdx.setVlDescontoAcrescimo(new Double(0));
				tituloParcelaPagarIdx.setVlImposto(new Double(0));
				tituloParcelaPagarIdx.setVlVariacaoAtiva(new Double(0));
				tituloParcelaPagarIdx.setVlVariacaoPassiva(new Double(0));
				tituloParcelaPagarIdx.setVlPago(new Double(0));
				tituloParcelaPagarIdx.setVlRetencao(new Double(0));
				tituloParcelaPagarIdx.setVlTitulo(new Double(0));

				titulosParcelasPagarIdx.add(tituloParcelaPagarIdx);
			}
		}
		
		return titulosParcelasPagarIdx;
		
	}
	
	/**
	 * The first title seen for a key is kept, and the installments of later titles with that key
	 * are appended to it, so those later title objects drop out of the result. The returned order
	 * follows the HashMap, not the input list.
	 */
	public static List<TituloPagar> resumeParcelas(List<TituloPagar> titulosPagar) {
		
		HashMap<String, TituloPagar> hash = new HashMap<String, TituloPagar>();
		
		for(TituloPagar tituloPagar : titulosPagar){
			
			String key = buildKey(tituloPagar);
			if(hash.get(key)!= null){
				
				TituloPagar tituloAgrupado = hash.get(key);
				
				tituloAgrupado.getTitulosParcelasPagar().addAll(tituloPagar.getTitulosParcelasPagar());
				
				for(TituloParcelaPagar tituloParcela : tituloAgrupado.getTitulosParcelasPagar()){
					
					// Blank installment numbers become the 1-based position in the merged list.
					// For example, a kept title with two installments that receives one unnumbered
					// installment numbers it "3".
					if(StringUtils.isBlank(tituloParcela.getNrParcela())){
						tituloParcela.setNrParcela(Integer.toString(tituloAgrupado.getTitulosParcelasPagar().indexOf(tituloParcela)+1));
					}
					
					// Every installment in the merged list, old and new, is repointed to the kept
					// title.
					tituloParcela.setTituloPagar(tituloAgrupado);
				}
				
			}
			else{
				hash.put(key, tituloPagar);
			}
		}
		
		return new ArrayList<TituloPagar>(hash.values());
	}

	private static String buildKey(TituloPagar titulo) {
		
		// The key is the document number and the supplier's CNPJ/CPF joined with no separator, so
		// the supplier must be non-null.
		return titulo.getNrTituloFornecedor() + titulo.getFornecedor().getDmCnpjCpf();
		
	}
}
