/*
 * Builds barcode weighing labels as a JasperPrint. It queries the weighing items for the Pesagem
 * in the EXAMPLE parameter and splits each item into one item per supplier package. When asked, it
 * keeps only products returned by ProdutoAnilinaBO, then copies hazard texts onto row views and
 * pairs the rows two per label as sides A and B. The paired PesagemItemEtiquetaRepView list feeds
 * a JRBeanCollectionDataSource for the pesagemQuimicoRep_Arlei.jasper layout. Splitting comes
 * first so that each package gets its own half label and n/total number.
 */
package com.belrifen.antara.industrial.consumo.report;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.industrial.consumo.bo.PesagemBO;
import com.belrifen.antara.industrial.consumo.bo.ProdutoAnilinaBO;
import com.belrifen.antara.industrial.consumo.domain.Pesagem;
import com.belrifen.antara.industrial.consumo.domain.PesagemItem;
import com.belrifen.antara.industrial.consumo.domain.PesagemItemEtiquetaRepView;
import com.belrifen.antara.industrial.consumo.domain.PesagemItemRepView;
import com.belrifen.antara.industrial.integracao.domain.ProdutoExportacaoDTO;
import com.belrifen.antara.materiais.compras.bo.FornecedorProdutoBO;
import com.belrifen.antara.materiais.compras.domain.FornecedorProduto;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoPericulosidade;
import com.belrifen.antara.report.GenericReport;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.report.ReportContext;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

@AntaraService
public class PesagemCodigoBarrasReportArlei implements GenericReport {
	
	@Resource
	private PesagemBO pesagemBO;
	
	@Resource
	private ReportServer reportServer;

	@Resource(name="FornecedorProdutoBO")
	private FornecedorProdutoBO fornecedorProdutoBO;
	
	@Resource(name="ProdutoAnilinaBO")
	private ProdutoAnilinaBO produtoAnilinaBO;
	

	@Override
	public JasperPrint print(ReportContext context) {
		JasperPrint jp = null;
		try {
			//Executa a Query
			List<PesagemItem> pesagensItens = pesagemBO.reportQuerySemControleProcessosComProduto((Pesagem) context.getParameterValue("EXAMPLE"), "UNICO");
			// Splitting runs before the aniline filter, so the filter sees package-level items
			// whose n/total numbers were counted on the unfiltered item.
			pesagensItens = separarPesagensItensConformeEmbalagem(pesagensItens);
			// SOMENTE_ANILINA decides whether only aniline products are kept; when it is false the
			// split list passes through unchanged.
			pesagensItens = filterByProdutoAnilina( pesagensItens, (Boolean) context.getParameterValue("SOMENTE_ANILINA"));
			 
			// A set holds each product code once, so the hazard query gets one code even when a
			// product was split into several packages.
			Set<String> setProdutos = new HashSet<String>();
			List<PesagemItemEtiquetaRepView> pesagensReportEtiquetaView = new ArrayList<PesagemItemEtiquetaRepView>();
			if (CollectionsUtil.isNotEmpty(pesagensItens)) {
				PesagemItemRepView pesagemReportView = null;
				List<PesagemItemRepView> pesagensReportView = new ArrayList<PesagemItemRepView>();
				for(PesagemItem pesagemItem :  pesagensItens) {
					pesagemReportView = pesagemItem.toPesagemItemRepView();
					pesagensReportView.add(pesagemReportView);
					 
					if(pesagemItem.getProduto() != null) {
						setProdutos.add(pesagemItem.getProduto().getCdProduto());
					}
				}

				if (CollectionsUtil.isNotEmpty(setProdutos)){
					List<ProdutoPericulosidade> list = pesagemBO.getProdutosPericulosidades(setProdutos);
					if (CollectionsUtil.isNotEmpty(list)){

						// Each hazard record is matched against every row by product code, so all
						// packages of one product receive the same four hazard texts; rows without
						// a product code are skipped.
						for(ProdutoPericulosidade periculosidade: list){
							for(PesagemItemRepView view: pesagensReportView){
								if(view.getCdProduto() != null && view.getCdProduto().equals(periculosidade.getProduto().getCdProduto() )){
									view.setTxPerigoSaude(periculosidade.getTxPerigoSaude());
									view.setTxInflamabilidade(periculosidade.getTxInflamabilidade());
									view.setTxReatividade(periculosidade.getTxReatividade());
									view.setTxEquipamentoProtecao(periculosidade.getTxEquipamentoProtecao());
								}
							}
						}
					}
				}

				// Rows are consumed two at a time: row i fills side A and row i+1 fills side B, so
				// 5 rows give 3 labels, and the last one has side B empty.
				int i = 0;
				pesagemReportView =  null;
				PesagemItemEtiquetaRepView pesagemEtiquetaReportView = null;
				
				while(i < pesagensReportView.size()){ 
					pesagemReportView = pesagensReportView.get(i);
					pesagemEtiquetaReportView = new PesagemItemEtiquetaRepView();
					// Weighing, drum, composition, order and article fields come only from the
					// side A row; the side B row adds only its product, quantity, label number,
					// unit and hazard fields.
					pesagemEtiquetaReportView.setIdPesagem(pesagemReportView.getIdPesagem());
					pesagemEtiquetaReportView.setNrPesagem(pesagemReportView.getNrPesagem());
					pesagemEtiquetaReportView.setQtPesagem(pesagemReportView.getQtPesagem());
					pesagemEtiquetaReportView.setCdFulao(pesagemReportView.getCdFulao());
					pesagemEtiquetaReportView.setNmFulao(pesagemReportView.getNmFulao());
					pesagemEtiquetaReportView.setDtAbertura(pesagemReportView.getDtAbertura());
					pesagemEtiquetaReportView.setNmComposicao(pesagemReportView.getNmComposicao());
					pesagemEtiquetaReportView.setCdComposicao(pesagemReportView.getCdComposicao());
					pesagemEtiquetaReportView.setMatizador(pesagemReportView.getMatizador());
					pesagemEtiquetaReportView.setOrdensProducoesToFormattedString(pesagemReportView.getOrdensProducoesToFormattedString());
					pesagemEtiquetaReportView.setNmArtigos(pesagemReportView.getNmArtigos());
					//lado A
					pesagemEtiquetaReportView.setCdProdutoA(pesagemReportView.getCdProduto());
					pesagemEtiquetaReportView.setNmProdutoA(pesagemReportView.getNmProduto());
					pesagemEtiquetaReportView.setQtExplosaoA(pesagemReportView.getQtExplosao());
					pesagemEtiquetaReportView.setNrEtiquetaUnidadeDeTotalA(pesagemReportView.getNrEtiquetaUnidadeDeTotal());
					pesagemEtiquetaReportView.setCdUnidadeMedidaA(pesagemReportView.getCdUnidadeMedida());

					pesagemEtiquetaReportView.setTxPerigoSaudeA(pesagemReportView.getTxPerigoSaude());
					pesagemEtiquetaReportView.setTxInflamabilidadeA(pesagemReportView.getTxInflamabilidade());
					pesagemEtiquetaReportView.setTxReatividadeA(pesagemReportView.getTxReatividade());
					pesagemEtiquetaReportView.setTxEquipamentoProtecaoA(pesagemReportView.getTxEquipamentoProtecao()
							
							);

					// After this step i points at the row that may become side B.
					i++;
					
					//lado B
					if(i < pesagensReportView.size()) {
						pesagemReportView = pesagensReportView.get(i);
						pesagemEtiquetaReportView.setCdProdutoB(pesagemReportView.getCdProduto());
						pesagemEtiquetaReportView.setNmProdutoB(pesagemReportView.getNmProduto());
						pesagemEtiquetaReportView.setQtExplosaoB(pesagemReportView.getQtExplosao());
						pesagemEtiquetaReportView.setNrEtiquetaUnidadeDeTotalB(pesagemReportView.getNrEtiquetaUnidadeDeTotal());
						pesagemEtiquetaReportView.setCdUnidadeMedidaB(pesagemReportView.getCdUnidadeMedida());

						pesagemEtiquetaReportView.setTxPerigoSaudeB(pesagemReportView.getTxPerigoSaude());
						pesagemEtiquetaReportView.setTxInflamabilidadeB(pesagemReportView.getTxInflamabilidade());
						pesagemEtiquetaReportView.setTxReatividadeB(pesagemReportView.getTxReatividade());
						pesagemEtiquetaReportView.setTxEquipamentoProtecaoB(pesagemReportView.getTxEquipamentoProtecao());

						i++;
					}
				 
					
					//Adiciona na lista
					pesagensReportEtiquetaView.add(pesagemEtiquetaReportView);
				}
							
			}
			//Pega o layout desta desta view
			JasperReport report = reportServer.getReport("pesagemQuimicoRep_Arlei.jasper");
			// The bundle for the REPORT_LOCALE parameter is passed under both
			// REPORT_RESOURCE_BUNDLE and MESSAGES, so the layout can read texts through either
			// name.
			ResourceBundle resourceBundle =  DefaultMessages.getResource((Locale) context.getParameterValue("REPORT_LOCALE"));
			context.putParameter("REPORT_RESOURCE_BUNDLE",  resourceBundle);
			context.putParameter("MESSAGES",  resourceBundle);
			context.putParameter("SERVER_DATETIME", new Date());
			// With no items the label list is empty, and the report is still filled, with no
			// detail rows.
			jp = JasperFillManager.fillReport(report, context.getParameters(), new JRBeanCollectionDataSource(pesagensReportEtiquetaView));
		} catch (Exception e) {
			// Checked failures from the query, layout loading or fill are rethrown as unchecked,
			// with the cause kept.
			throw new RuntimeException(e);
		}
		
		return jp;
	}
	
	/**
	 * Splits each item into copies of at most the preferred supplier's standard quantity and
	 * numbers them n/total. Example: 25 with a standard of 10 gives 10, 10 and 5, labelled 1/3,
	 * 2/3 and 3/3.
	 */
	protected   List<PesagemItem> separarPesagensItensConformeEmbalagem(List<PesagemItem> pesagensItensOriginais)	{
		// Cache per product code for this call only, so a product that repeats triggers one
		// supplier lookup.
		Map<String, Double> produtosQuantidadesPadrao = new HashMap<String, Double>();
		List<PesagemItem> pesagensItensResult = new ArrayList<PesagemItem>();
		for(PesagemItem pesagemItem : pesagensItensOriginais) {
			Double qtSaldo = pesagemItem.getQtExplosao();

			Double qtPadrao = getQuantidadePadrao(pesagemItem.getProduto(),produtosQuantidadesPadrao,pesagemItem.getPesagem().getEstruturaGerencial());
			int nrAtual = 1;
			int nrTotal = getQuantidadeEmbalagens(qtSaldo, qtPadrao);
			// An item whose quantity is zero or negative yields no copies and drops out of the
			// result.
			while(qtSaldo > 0.0) {
				PesagemItem novoPesagemItem = copyPesagemItem(pesagemItem);
				// sem quantidade padrao valida, tudo vai numa unica embalagem
				if(qtSaldo <= qtPadrao || qtPadrao <= 0.0) {
					novoPesagemItem.setQtExplosao(qtSaldo);
					qtSaldo = 0D; 
				}
				else {
					novoPesagemItem.setQtExplosao(qtPadrao);
					qtSaldo = DecimalUtil.subtrair(3,qtSaldo,qtPadrao);
				}				
				
				// The label number is text, e.g. "2/3" for the second of three packages.
				novoPesagemItem.setNrEtiquetaUnidadeDeTotal(nrAtual+"/"+nrTotal);
				pesagensItensResult.add(novoPesagemItem);
				
				nrAtual++;
			}
		}

		return pesagensItensResult;
	}	
	
	/**
	 * Returns the ceiling of total divided by standard: the quotient is truncated, then raised by
	 * one if a fractional part remains. For example, 20/10 gives 2 and 21/10 gives 3. A MAX_VALUE
	 * or non-positive standard gives one package.
	 */
	protected int getQuantidadeEmbalagens(Double quantidadeTotal, Double quantidadePadrao)	{
		if(quantidadePadrao.equals(Double.MAX_VALUE)||quantidadePadrao<=0)
			return 1;
		
		Double resultDouble = DecimalUtil.dividir(quantidadeTotal,quantidadePadrao,100);
		Integer resultInt = resultDouble.intValue();
		Double diferenca = DecimalUtil.subtrair(5,resultDouble,resultInt.doubleValue());
		if(diferenca > 0D)
			resultInt ++;
		
		return resultInt;
	}
	
	/**
	 * Uses the standard quantity of the preferred supplier for the product and management
	 * structure. It falls back to Double.MAX_VALUE when there is no supplier, packaging or
	 * standard quantity. Both outcomes are cached, so a product without a standard is not looked
	 * up again.
	 */
	private Double getQuantidadePadrao(Produto produto, Map<String, Double> produtosQuantidadesPadrao, EstruturaGerencial estruturaGerencial) {
		if(produtosQuantidadesPadrao.containsKey(produto.getCdProduto()))
			return produtosQuantidadesPadrao.get(produto.getCdProduto());
		
		Double qtPadrao = Double.MAX_VALUE;
		FornecedorProduto fornecedorProduto = fornecedorProdutoBO.getFornecedorPreferencial(produto, estruturaGerencial);
		if(fornecedorProduto!=null&&fornecedorProduto.getEmbalagem()!=null&&fornecedorProduto.getQtPadrao()!=null)
			qtPadrao = fornecedorProduto.getQtPadrao();
		
		produtosQuantidadesPadrao.put(produto.getCdProduto(), qtPadrao);
		return qtPadrao;
	}
	
	/**
	 * Called once per package by the split loop.
	 */
	private PesagemItem copyPesagemItem(PesagemItem pesagemItemOriginal) {
		return BeanUtils.cloneBean(pesagemItemOriginal);
	}

	@Override
	public String getName() {
		return "Pesaje Codigo Barras Arlei";
	}
	
	/**
	 * When the flag is true, keeps each item whose product code equals a code from
	 * produtoAnilinaBO.query(true); items without a product are left out.
	 */
	private List<PesagemItem> filterByProdutoAnilina(List<PesagemItem> resultBarcode, Boolean isAnilinaSelected) {
		 
		if (isAnilinaSelected) {
			List<ProdutoExportacaoDTO> list = produtoAnilinaBO.query(true);;
			List<PesagemItem> resultAnilinas = null;
			
			if(CollectionsUtil.isNotEmpty(list)) {
				resultAnilinas = new ArrayList<>();
				
				for (PesagemItem item : resultBarcode) {
					for (ProdutoExportacaoDTO prod : list) {
						if (item.getProduto() != null) {
							if (item.getProduto().getCdProduto().equals(prod.getCdProduto())) {
								resultAnilinas.add(item);
							}
						}
					}
				}
			
				if(CollectionsUtil.isNotEmpty(resultAnilinas))
					return resultAnilinas;

			}
			
			return resultAnilinas;
			 
		} else {
			return resultBarcode;
		}
	}
}
