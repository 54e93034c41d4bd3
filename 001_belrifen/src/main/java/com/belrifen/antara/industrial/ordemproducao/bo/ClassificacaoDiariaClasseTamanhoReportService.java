/*
 * Builds a daily classification report from production-order closings. Closing rows are fetched
 * and grouped by closing date, and also by article code when the filter asks for it. The first row
 * of each group becomes the report line. Each group's production-order ids then drive DAO lookups
 * for defects, closings and opening items. Product codes are matched to characteristic details to
 * fill class, size and article fields, with a placeholder detail where nothing matches. Closing
 * quantities are merged per class/size key and turned into percentages for two bar charts,
 * rendered to PNG icons after sorting. Several helpers change the rows they receive in place, so
 * the order of steps matters.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.classificacao.report.ClassificacaoDiariaReportFilter;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.ordemproducao.dao.ClassificacaoDiariaClasseTamanhoReportDAO;
import com.belrifen.antara.industrial.ordemproducao.dao.EncerramentoOpReportDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.OpDefeitoImpressaoOp;
import com.belrifen.antara.industrial.ordemproducao.report.AberturaOpRastreabilidadeEncerramentoView;
import com.belrifen.antara.industrial.ordemproducao.report.ClasseTamanhoImpressaoOp;
import com.belrifen.antara.industrial.ordemproducao.report.ClassificacaoDiariaEncerramentoOpDetalheView;
import com.belrifen.antara.industrial.ordemproducao.report.ClassificacaoDiariaEncerramentoOpView;
import com.belrifen.antara.industrial.ordemproducao.report.ClassificacaoDiariaResumoDetalheDTO;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.chart.Chart;
import com.belrifen.antara.util.compartilhado.chart.ValoresChart;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.util.BeanUtils;

import java.awt.Font;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;
import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

@AntaraService("ClassificacaoDiariaClasseTamanhoReportService")
public class ClassificacaoDiariaClasseTamanhoReportService implements Serializable {

	/**
	 * Container-injected DAO used for defects, opening items, closings and product characteristic
	 * lookups.
	 */
	@Resource
	private EncerramentoOpReportDAO encerramentoOpReportDAO;

	/**
	 * Container-injected DAO that supplies the phase-1 closing rows and the per-date closing
	 * detail rows.
	 */
	@Resource
	private ClassificacaoDiariaClasseTamanhoReportDAO reportDAO;

	/**
	 * Returns one view per group of closing rows, sorted, with defects, closings, size breakdown,
	 * totals and chart icons filled in. Every lookup for a group runs once per group, so the
	 * number of DAO calls grows with the number of groups.
	 */
	public List<ClassificacaoDiariaEncerramentoOpView> reportEncerramentoOpFase1_Query(final ClassificacaoDiariaReportFilter filter) throws AntaraException{

		final List<ClassificacaoDiariaEncerramentoOpView> listPesquisada = reportDAO.searchEncerramentoOpFase1(filter);

		List<ClassificacaoDiariaEncerramentoOpView> result = new ArrayList<ClassificacaoDiariaEncerramentoOpView>();

		// The map is a HashMap, so group order here is arbitrary; the sort below gives the result
		// its order.
		final Map<GenericKey, List<ClassificacaoDiariaEncerramentoOpView>> hash = transformToHashIdsOrdensProducoes(listPesquisada, filter.isClassificacaoDiaArtigoClasseTamanho());

		for(final  List<ClassificacaoDiariaEncerramentoOpView> listEncerramentosOpView : hash.values()){
			// Duplicate order ids within a group collapse to one, so each order is queried once.
			final List<Integer> idsOps = montaListIdsOps(listEncerramentosOpView);
			// Each group list holds at least one row because the grouping only creates a list when
			// adding to it. The first row is reused as the group's report line and is mutated
			// below.
			final ClassificacaoDiariaEncerramentoOpView view = listEncerramentosOpView.get(0);
			view.setDefeitos(retornaOpDefeitos(idsOps));
			view.setEncerramentos(retornaEncerramentos(idsOps, view, filter));
			// The view now stands for every order in the group, so the single order id from the
			// first row is cleared.
			view.setOrprIdOrdemProducao(null);
			alimentaTamanho(filter, view, idsOps);
			// Both totals are accumulated over the merged closings. For example, closings with
			// quantities 10.5 and 4.25 give a principal quantity of 14.75.
			double qtPrincipalOp = 0D;
			double qtTotalEncerramento = 0;
			// retornaEncerramentos hands back the DAO result unchanged when it is null or empty,
			// hence this guard; both totals then stay 0.
			if(view.getEncerramentos() != null){
				for(final AberturaOpRastreabilidadeEncerramentoView encerramento : view.getEncerramentos()){
					qtPrincipalOp = DecimalUtil.somar(encerramento.getSumIeopQuantidade(), qtPrincipalOp, 2);
					qtTotalEncerramento = DecimalUtil.somar(encerramento.getSumIeopQuantidadeGerencial(), qtTotalEncerramento, 2);
				}
			}
			view.setOrprQtPrincipal(qtPrincipalOp);
			view.setQtTotalPelesEncerramento(qtTotalEncerramento);

			result.add(view);
		}

		Collections.sort(result, new Comparator<ClassificacaoDiariaEncerramentoOpView>(){
			public int compare(ClassificacaoDiariaEncerramentoOpView o1, ClassificacaoDiariaEncerramentoOpView o2){

				// In daily mode, rows with the same date are ordered by article code only when
				// grouping by article. Otherwise they are ordered by the date's toString text.
				// Outside daily mode only the article code decides.
				if(SimNao.SIM.equals(filter.getDiario())){
					if(o1.getEnopDtEncerramento().equals(o2.getEnopDtEncerramento()) && filter.isClassificacaoDiaArtigoClasseTamanho()){
						return o1.getArtiCdDetalheCaracteristica().compareTo(o2.getArtiCdDetalheCaracteristica());
					}

					return o1.getEnopDtEncerramento().toString().compareTo(o2.getEnopDtEncerramento().toString());
				}else{
					return o1.getArtiCdDetalheCaracteristica().compareTo(o2.getArtiCdDetalheCaracteristica());
				}

			}
		});

		// Charts are rendered only after sorting, one PNG per chart, each wrapped in an ImageIcon.
		if(CollectionsUtil.isNotEmpty(result)){
			for(final ClassificacaoDiariaEncerramentoOpView view : result){

				try{
					
					// Relies on the chart objects that alimentaTamanho set earlier for this view.
					// The cast assumes renderImage returns a BufferedImage.
					BufferedImage bitmap = (BufferedImage) view.getChartClasseChart().renderImage();
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					ImageIO.write(bitmap, "PNG", bytes);
					view.setChartClasse(new ImageIcon(bytes.toByteArray()));

					bitmap = (BufferedImage) view.getChartTamanhoChart().renderImage();
					bytes = new ByteArrayOutputStream();
					ImageIO.write(bitmap, "PNG", bytes);
					view.setChartTamanho(new ImageIcon(bytes.toByteArray()));

				} catch (IOException e) {
					e.printStackTrace();
				}
				
			}
		}

		return result;

	}

	/**
	 * Collects the distinct order ids of a group through a HashSet, so the returned list has no
	 * fixed order.
	 */
	private List<Integer> montaListIdsOps(List<ClassificacaoDiariaEncerramentoOpView> listEncerramentos) {
		final Set<Integer> list = new HashSet<Integer>();
		for(final ClassificacaoDiariaEncerramentoOpView encerramento : listEncerramentos){
			list.add(encerramento.getOrprIdOrdemProducao());
		}
		return new ArrayList<Integer>(list);
	}

	/**
	 * Groups rows by the key from buildKeyEncerramento, keeping the DAO order of rows within each
	 * group.
	 */
	private HashMap<GenericKey, List<ClassificacaoDiariaEncerramentoOpView>> transformToHashIdsOrdensProducoes(
		    final List<ClassificacaoDiariaEncerramentoOpView> list, final boolean isReportClassificacaoDiaArtigo) {
		final HashMap<GenericKey, List<ClassificacaoDiariaEncerramentoOpView>> map = new HashMap<GenericKey, List<ClassificacaoDiariaEncerramentoOpView>>();
		for (final ClassificacaoDiariaEncerramentoOpView encerramentoOpView : list) {
			final GenericKey key = buildKeyEncerramento(encerramentoOpView, isReportClassificacaoDiaArtigo);

			if (map.get(key) == null) {
				map.put(key, new ArrayList<ClassificacaoDiariaEncerramentoOpView>());
			}
			map.get(key).add(encerramentoOpView);
		}
		return map;
	}

	private GenericKey buildKeyEncerramento(final ClassificacaoDiariaEncerramentoOpView view, final boolean isReportClassificacaoDiaArtigo) {
		// The key pairs the closing date with the article code, or with null when not grouping by
		// article. With null, every row on the same date falls into one group.
		return new GenericKey(view.getEnopDtEncerramento(), isReportClassificacaoDiaArtigo ? view.getArtiCdDetalheCaracteristica() : null);
	}

	private List<OpDefeitoImpressaoOp> retornaOpDefeitos(final List<Integer> listIdsOrdensProducoes) throws AntaraException{
		return encerramentoOpReportDAO.searchOpDefeitos(listIdsOrdensProducoes);
	}

	private void alimentaTamanho(ClassificacaoDiariaReportFilter filter, final ClassificacaoDiariaEncerramentoOpView view, final List<Integer> listIdsOrdensProducoes) throws AntaraException{
		final List<ClasseTamanhoImpressaoOp> movimentosAberturas = encerramentoOpReportDAO.retornaItemAberturaOP(listIdsOrdensProducoes, filter);
		// The returned list is the same list, changed in place: missing details are replaced and
		// sizes looked up.
		alimentaDetalheTamanhoFromClasseTamanhoImpressaoOp(movimentosAberturas);
		final List<ClassificacaoDiariaEncerramentoOpDetalheView> movimentosEncerramentos = reportDAO.queryEncerramentoOpEncerramento(listIdsOrdensProducoes, view.getEnopDtEncerramento(),filter);
		// Characteristic id 88 feeds the size fields and 60 feeds the class fields of each detail
		// row.
		List<ClassificacaoDiariaEncerramentoOpDetalheView> encerramentos = alimentaDetalheFromEncerramentoOp(movimentosEncerramentos, new Integer(88), new Integer(60));
		// Rows sharing a class/size key are merged before any totals are taken.
		encerramentos = agrupaEncerramentos(encerramentos);

		// The total feeds both chart summaries as the percentage base.
		int somaPelesClassificacao = calculaSomaPelesEncerramento(encerramentos);

		view.setChartClasseChart(criaChartClasse(somaPelesClassificacao, insereResumoClasse(encerramentos, somaPelesClassificacao)));
		view.setChartTamanhoChart(criaChartTamanho(somaPelesClassificacao, insereResumoTamanho(encerramentos, somaPelesClassificacao)));
		view.setTamanhos(agrupaAberturasPorTamanho(encerramentos, movimentosAberturas));
	}

	/**
	 * Merges rows with the same class/size key. The first row seen keeps its object and absorbs
	 * later rows through updateSumIeopQuantidade, so input objects are modified. The result is
	 * sorted by that key.
	 */
	private List<ClassificacaoDiariaEncerramentoOpDetalheView> agrupaEncerramentos(final List<ClassificacaoDiariaEncerramentoOpDetalheView>encerramentos){
		final Map<String, ClassificacaoDiariaEncerramentoOpDetalheView> map = new HashMap<String, ClassificacaoDiariaEncerramentoOpDetalheView>();
		for(final ClassificacaoDiariaEncerramentoOpDetalheView view : encerramentos){
			if(!map.containsKey(view.getChaveClasseTamanho())){
				map.put(view.getChaveClasseTamanho(), view);
			}else{
				map.get(view.getChaveClasseTamanho()).updateSumIeopQuantidade(view);
			}
		}
		final List<ClassificacaoDiariaEncerramentoOpDetalheView> views = new ArrayList<ClassificacaoDiariaEncerramentoOpDetalheView>(map.values());
		Collections.sort(views, new Comparator<ClassificacaoDiariaEncerramentoOpDetalheView>(){
			public int compare(ClassificacaoDiariaEncerramentoOpDetalheView o1, ClassificacaoDiariaEncerramentoOpDetalheView o2) {
				return o1.getChaveClasseTamanho().compareTo(o2.getChaveClasseTamanho());
			}
		});

		return views;
	}

	/**
	 * Builds one row per size code, combining closing and opening quantities. Closing rows are
	 * reused and merged in place. An opening size not yet present gets a new row from
	 * createClassificacaoDiariaEncerramentoOpDetalheView, and a size already present has its
	 * opening quantity added.
	 */
	private List<ClassificacaoDiariaEncerramentoOpDetalheView> agrupaAberturasPorTamanho(final List<ClassificacaoDiariaEncerramentoOpDetalheView>encerramentos, final List<ClasseTamanhoImpressaoOp> aberturas){
		// Both totals are taken before any merging, so they reflect the full input lists.
		final int somaPelesAbertura = calculaSomaPelesAbertura(aberturas);
		final int somaPelesEncerramento = calculaSomaPelesEncerramento(encerramentos);
		final Map<String, ClassificacaoDiariaEncerramentoOpDetalheView> mapTamanhos = new HashMap<String, ClassificacaoDiariaEncerramentoOpDetalheView>();
		for(final ClassificacaoDiariaEncerramentoOpDetalheView view : encerramentos){
			if(!mapTamanhos.containsKey(view.getTamaCdDetalheCaracteristica())){
				mapTamanhos.put(view.getTamaCdDetalheCaracteristica(), view);
			}else{
				mapTamanhos.get(view.getTamaCdDetalheCaracteristica()).updateSumIeopQuantidade(view);
			}
		}

		for(final ClasseTamanhoImpressaoOp view : aberturas){
			if(!mapTamanhos.containsKey(view.getTamanho().getCdDetalheCaracteristica())){
				mapTamanhos.put(view.getTamanho().getCdDetalheCaracteristica(), view.createClassificacaoDiariaEncerramentoOpDetalheView());
			}else{
				mapTamanhos.get(view.getTamanho().getCdDetalheCaracteristica()).updateSumIaopQuantidade(view);
			}
		}


		final List<ClassificacaoDiariaEncerramentoOpDetalheView> views = new ArrayList<ClassificacaoDiariaEncerramentoOpDetalheView>(mapTamanhos.values());

		for(final ClassificacaoDiariaEncerramentoOpDetalheView view : views){
			// The zero checks avoid dividing by zero. If a total is 0, that percentage is simply
			// not set. Example: 15 opening pieces of a 60 total gives 15/60 = 0.25, times 100 =
			// 25.0.
			if(somaPelesAbertura > 0){
				view.setPeQuantidadeTamanhoAbertura(DecimalUtil.multiplicar(DecimalUtil.dividir(view.getSumIaopQuantidade(), somaPelesAbertura, 4), 100D, 2));
			}
			if(somaPelesEncerramento > 0){
				view.setPeQuantidadeTamanhoEncerramento(DecimalUtil.multiplicar(DecimalUtil.dividir(view.getSumIeopQuantidade(), somaPelesEncerramento, 4), 100D, 2));
			}
		}

		Collections.sort(views, new Comparator<ClassificacaoDiariaEncerramentoOpDetalheView>(){
			public int compare(ClassificacaoDiariaEncerramentoOpDetalheView o1, ClassificacaoDiariaEncerramentoOpDetalheView o2) {
				return o1.getTamaCdDetalheCaracteristica().compareTo(o2.getTamaCdDetalheCaracteristica());
			}
		});

		return views;
	}

	/**
	 * Adds up the closing quantities one row at a time, converting to int after each step. For
	 * example, rows of 10 and 5 give 15.
	 */
	private int calculaSomaPelesEncerramento(final List<ClassificacaoDiariaEncerramentoOpDetalheView> encerramentos){
		int somaPelesEncerramento = 0;
		for(final ClassificacaoDiariaEncerramentoOpDetalheView object : encerramentos){
			somaPelesEncerramento = DecimalUtil.somar(0, somaPelesEncerramento, object.getSumIeopQuantidade()).intValue();
		}
		return somaPelesEncerramento;
	}

	/**
	 * Same accumulation as calculaSomaPelesEncerramento, over the opening quantities.
	 */
	private int calculaSomaPelesAbertura(final List<ClasseTamanhoImpressaoOp> aberturas){
		int somaPelesAbertura = 0;
		for(final ClasseTamanhoImpressaoOp object : aberturas){
			somaPelesAbertura = DecimalUtil.somar(0, somaPelesAbertura, object.getSumIaopQuantidade()).intValue();
		}
		return somaPelesAbertura;
	}

	/**
	 * Sets size and class code and name on each input row from the product's characteristic
	 * details, then returns copies of those rows. The input objects keep the assigned values as
	 * well.
	 */
	private List<ClassificacaoDiariaEncerramentoOpDetalheView> alimentaDetalheFromEncerramentoOp(List<ClassificacaoDiariaEncerramentoOpDetalheView> encerramentos, Integer idCaracteristicaTamanho, Integer idCaracteristicaClasse){

		final Set<String> cdProdutos = new HashSet<String>();

		// This loop only gathers the distinct product codes for the two batch lookups below; the
		// copied object is not kept.
		for(final ClassificacaoDiariaEncerramentoOpDetalheView encerramentoView : encerramentos){
			final ClassificacaoDiariaEncerramentoOpDetalheView tamanhoView = new ClassificacaoDiariaEncerramentoOpDetalheView();
			BeanUtils.copy(encerramentoView, tamanhoView);
			cdProdutos.add(tamanhoView.getProdCdProduto());
		}

		List<ProdutoDetalhe> produtosDetalhesTamanhos = encerramentoOpReportDAO.queryProdutoDetalhe(cdProdutos, idCaracteristicaTamanho);
		final List<ProdutoDetalhe> produtosDetalhesClasses = encerramentoOpReportDAO.queryProdutoDetalhe(cdProdutos, idCaracteristicaClasse);

		for(final ClassificacaoDiariaEncerramentoOpDetalheView tamanhoView : encerramentos){
			// Each row starts with the placeholder detail, so a product without a matching detail
			// still gets a size and a class. Rows left unmatched share the code "ZZZ" and group
			// together.
			final DetalheCaracteristica fake = criaDetalheFake();
			tamanhoView.setTamaCdDetalheCaracteristica(fake.getCdDetalheCaracteristica());
			tamanhoView.setTamaNmDetalheCaracteristica(fake.getNmDetalheCaracteristica());
			tamanhoView.setTamaNrOrdem(fake.getNrOrdem());
			tamanhoView.setClasCdDetalheCaracteristica(fake.getCdDetalheCaracteristica());
			tamanhoView.setClasNmDetalheCaracteristica(fake.getNmDetalheCaracteristica());

			// Every match overwrites the previous one, so if a product has several details the
			// last one in the list wins.
			for(final ProdutoDetalhe detalhe : produtosDetalhesTamanhos){
				if(detalhe.getProduto().getCdProduto().equals(tamanhoView.getProdCdProduto())){
					tamanhoView.setTamaCdDetalheCaracteristica(detalhe.getDetalheCaracteristica().getCdDetalheCaracteristica());
					tamanhoView.setTamaNmDetalheCaracteristica(detalhe.getDetalheCaracteristica().getNmDetalheCaracteristica());
					tamanhoView.setTamaNrOrdem(detalhe.getDetalheCaracteristica().getNrOrdem());
				}
			}

			for(final ProdutoDetalhe detalhe : produtosDetalhesClasses){
				if(detalhe.getProduto().getCdProduto().equals(tamanhoView.getProdCdProduto())){
					tamanhoView.setClasCdDetalheCaracteristica(detalhe.getDetalheCaracteristica().getCdDetalheCaracteristica());
					tamanhoView.setClasNmDetalheCaracteristica(detalhe.getDetalheCaracteristica().getNmDetalheCaracteristica());
				}
			}

		}


		final List<ClassificacaoDiariaEncerramentoOpDetalheView> listReturn = new ArrayList<ClassificacaoDiariaEncerramentoOpDetalheView>();

		// Rows are copied through BeanUtils.copy into new objects, and the list of copies is what
		// the caller groups.
		for(final ClassificacaoDiariaEncerramentoOpDetalheView encerramentoView : encerramentos){
			final ClassificacaoDiariaEncerramentoOpDetalheView tamanhoView = new ClassificacaoDiariaEncerramentoOpDetalheView();
			BeanUtils.copy(encerramentoView, tamanhoView);
			listReturn.add(tamanhoView);
		}

		return listReturn;
	}

	/**
	 * Builds a flat vertical bar chart of size percentages, titled with the TAMANHO message.
	 */
	private Chart criaChartTamanho(final int somaPeles, final List<ClassificacaoDiariaResumoDetalheDTO> listClassificacaoDiariaResumoDetalheDTO){
		final ValoresChart valoresChartTamanho = retornaPercentualValoresChart(somaPeles, listClassificacaoDiariaResumoDetalheDTO);

		final Chart chartTamanho = new Chart(valoresChartTamanho);
		chartTamanho.setTipo(Chart.TIPO_BAR);
		chartTamanho.setOrientacao(Chart.ORIENTACAO_VERTICAL);
		chartTamanho.setThreeDimension(false);
		chartTamanho.setAlpha(0f);
		chartTamanho.setFont(new Font("Tahoma", Font.PLAIN, 20));
		chartTamanho.setTitulo(DefaultMessages.get("TAMANHO"));

		return chartTamanho;
	}

	/**
	 * Builds the same bar chart for class percentages, titled with the CLASSE message.
	 */
	private Chart criaChartClasse(final int somaPeles, final List<ClassificacaoDiariaResumoDetalheDTO> listClassificacaoDiariaResumoDetalheDTO){
		final ValoresChart valoresChartClasse = retornaPercentualValoresChart(somaPeles, listClassificacaoDiariaResumoDetalheDTO);

		final Chart chartClasse = new Chart(valoresChartClasse);
		chartClasse.setTipo(Chart.TIPO_BAR);
		chartClasse.setOrientacao(Chart.ORIENTACAO_VERTICAL);
		chartClasse.setThreeDimension(false);
		chartClasse.setAlpha(0f);
		chartClasse.setFont(new Font("Tahoma", Font.PLAIN, 20));
		chartClasse.setTitulo(DefaultMessages.get("CLASSE"));

		return chartClasse;
	}

	/**
	 * Adds one chart bar per summary entry, labelled with its name. The value is the quantity
	 * times 100, then divided by the total with 2 decimals. For example, 15 of 60 gives 1500/60 =
	 * 25.00.
	 */
	private ValoresChart retornaPercentualValoresChart(final int somaPeles, final List<ClassificacaoDiariaResumoDetalheDTO> listClassificacaoDiariaResumoDetalheDTO){
		final ValoresChart valoresChart = new ValoresChart();
		for(final ClassificacaoDiariaResumoDetalheDTO object : listClassificacaoDiariaResumoDetalheDTO){
			Double percentual = DecimalUtil.dividir(DecimalUtil.multiplicar(object.getQtPeles(), 100D, 4), somaPeles, 2);
			final String detalhe = object.getNmDetalhe();
			valoresChart.add(detalhe, percentual);
		}
		return valoresChart;
	}

	/**
	 * Groups closing quantities by size name, keeping the code of the first row seen. Each entry
	 * gets its share of somaPeles as a percentage, and the list is sorted by size code.
	 */
	private List<ClassificacaoDiariaResumoDetalheDTO> insereResumoTamanho(final List<ClassificacaoDiariaEncerramentoOpDetalheView> movimentos, final Integer somaPeles){

		final Map<String, ClassificacaoDiariaResumoDetalheDTO> map = new HashMap<String, ClassificacaoDiariaResumoDetalheDTO>();
		for(final ClassificacaoDiariaEncerramentoOpDetalheView view : movimentos){
			if(!map.containsKey(view.getTamaNmDetalheCaracteristica())){
				final ClassificacaoDiariaResumoDetalheDTO tamanho = new ClassificacaoDiariaResumoDetalheDTO();
				tamanho.setCdDetalhe(view.getTamaCdDetalheCaracteristica());
				tamanho.setNmDetalhe(view.getTamaNmDetalheCaracteristica());
				tamanho.setQtPeles(view.getSumIeopQuantidade());

				map.put(tamanho.getNmDetalhe(), tamanho);
			}else{
				map.get(view.getTamaNmDetalheCaracteristica()).updateQtPeles(view);
			}
		}

		final List<ClassificacaoDiariaResumoDetalheDTO> views = new ArrayList<ClassificacaoDiariaResumoDetalheDTO>(map.values());

		for(final ClassificacaoDiariaResumoDetalheDTO view : views){
			view.setPePeles(DecimalUtil.multiplicar(DecimalUtil.dividir(view.getQtPeles(), somaPeles, 4), 100D, 2));
		}

		Collections.sort(views, new Comparator<ClassificacaoDiariaResumoDetalheDTO>(){
			public int compare(ClassificacaoDiariaResumoDetalheDTO o1, ClassificacaoDiariaResumoDetalheDTO o2) {
				return o1.getCdDetalhe().compareTo(o2.getCdDetalhe());
			}
		});

		return views;
	}

	/**
	 * Groups closing quantities by class name. The name is used as both code and label, so sorting
	 * is by class name.
	 */
	private List<ClassificacaoDiariaResumoDetalheDTO> insereResumoClasse(final List<ClassificacaoDiariaEncerramentoOpDetalheView> movimentos, final Integer somaPeles){

		final Map<String, ClassificacaoDiariaResumoDetalheDTO> map = new HashMap<String, ClassificacaoDiariaResumoDetalheDTO>();
		for(final ClassificacaoDiariaEncerramentoOpDetalheView view : movimentos){
			if(!map.containsKey(view.getClasNmDetalheCaracteristica())){
				final ClassificacaoDiariaResumoDetalheDTO classe = new ClassificacaoDiariaResumoDetalheDTO();
				classe.setCdDetalhe(view.getClasNmDetalheCaracteristica());
				classe.setNmDetalhe(view.getClasNmDetalheCaracteristica());
				classe.setQtPeles(view.getSumIeopQuantidade());

				map.put(classe.getCdDetalhe(), classe);
			}else{
				map.get(view.getClasNmDetalheCaracteristica()).updateQtPeles(view);
			}
		}

		final List<ClassificacaoDiariaResumoDetalheDTO> views = new ArrayList<ClassificacaoDiariaResumoDetalheDTO>(map.values());

		for(final ClassificacaoDiariaResumoDetalheDTO view : views){
			view.setPePeles(DecimalUtil.multiplicar(DecimalUtil.dividir(view.getQtPeles(), somaPeles, 4), 100D, 2));
		}

		Collections.sort(views, new Comparator<ClassificacaoDiariaResumoDetalheDTO>(){
			public int compare(ClassificacaoDiariaResumoDetalheDTO o1, ClassificacaoDiariaResumoDetalheDTO o2) {
				return o1.getCdDetalhe().compareTo(o2.getCdDetalhe());
			}
		});

		return views;
	}

	/**
	 * Returns a new placeholder detail each time: code "ZZZ", the upper-cased NAO_ENCONTRADO
	 * message as its name, and order 999. Callers use it wherever no characteristic was found.
	 */
	private DetalheCaracteristica criaDetalheFake(){
		final DetalheCaracteristica detalheFake = new DetalheCaracteristica();

		detalheFake.setCdDetalheCaracteristica("ZZZ");
		detalheFake.setNmDetalheCaracteristica(DefaultMessages.get("NAO_ENCONTRADO").toUpperCase());
		detalheFake.setNrOrdem(new Integer(999));

		return detalheFake;
	}

	/**
	 * Collects the distinct product codes of opening rows for a single batch lookup.
	 */
	private Set<String> montaCdProdutosFromClasseTamanhoImpressaoOp(final List<ClasseTamanhoImpressaoOp> encerramentos){
		final Set<String> cdProdutos = new HashSet<String>();
		for (final ClasseTamanhoImpressaoOp aberturaView : encerramentos) {
			cdProdutos.add(aberturaView.getProdCdProduto());
		}
		return cdProdutos;
	}

	/**
	 * Collects the distinct product codes of closing rows for a single batch lookup.
	 */
	private Set<String> montaCdProdutosFromClasseAberturaOp(final List<AberturaOpRastreabilidadeEncerramentoView> encerramentos){
		final Set<String> cdProdutos = new HashSet<String>();
		for (final AberturaOpRastreabilidadeEncerramentoView aberturaView : encerramentos) {
			cdProdutos.add(aberturaView.getProdCdProduto());
		}
		return cdProdutos;
	}

	/**
	 * Thin wrapper that looks up product details for the given codes and characteristic id. Every
	 * lookup in this class goes through it, whatever the row type.
	 */
	private List<ProdutoDetalhe> pesquisaDetalheFromClasseTamanhoImpressaoOp(Set<String> cdProdutos, Integer idCaracteristica){
		return encerramentoOpReportDAO.queryProdutoDetalhe(cdProdutos, idCaracteristica);
	}

	/**
	 * Replaces null class, size and module with the placeholder, then overwrites the size with the
	 * matching detail for characteristic id 88. The description is built before that lookup, so it
	 * carries the original or placeholder size name.
	 */
	private List<ClasseTamanhoImpressaoOp> alimentaDetalheTamanhoFromClasseTamanhoImpressaoOp(List<ClasseTamanhoImpressaoOp> encerramentos){
		final List<ProdutoDetalhe> produtosDetalhes = pesquisaDetalheFromClasseTamanhoImpressaoOp(montaCdProdutosFromClasseTamanhoImpressaoOp(encerramentos), new Integer(88));
		for(final ClasseTamanhoImpressaoOp classeTamanho : encerramentos){
			classeTamanho.setClasse(classeTamanho.getClasse() != null ? classeTamanho.getClasse() : criaDetalheFake());
			classeTamanho.setTamanho(classeTamanho.getTamanho() != null ? classeTamanho.getTamanho() : criaDetalheFake());
			classeTamanho.setModulo(classeTamanho.getModulo() != null ? classeTamanho.getModulo() : criaDetalheFake());
			classeTamanho.setDescricao(classeTamanho.getClasse().getNmDetalheCaracteristica() + "-" + classeTamanho.getTamanho().getNmDetalheCaracteristica());

			for(final ProdutoDetalhe detalhe : produtosDetalhes){
				if(detalhe.getProduto().getCdProduto().equals(classeTamanho.getProdCdProduto())){
					classeTamanho.setTamanho(detalhe.getDetalheCaracteristica());
				}
			}
		}
		return encerramentos;
	}

	/**
	 * Fetches closings for the group's orders and, when any are found, fills class, size and
	 * article details. It then merges rows per class/size code pair and sorts them by class, then
	 * size.
	 */
	private List<AberturaOpRastreabilidadeEncerramentoView> retornaEncerramentos(
	    final List<Integer> listIdsOrdensProducoes, final ClassificacaoDiariaEncerramentoOpView diariaEncerramentoOpView,
	    final ClassificacaoDiariaReportFilter filter) {

		List<AberturaOpRastreabilidadeEncerramentoView> encerramentos = buscaEncerramentoPeloTipoRelatorio(
		    listIdsOrdensProducoes, diariaEncerramentoOpView, filter);

		if (encerramentos != null && encerramentos.size() > 0) {

			alimentaDetalheClasseFromAberturaOp(encerramentos);
			alimentaDetalheTamanhoFromAberturaOp(encerramentos);
			alimentaDetalheArtigoFromAberturaOp(encerramentos);

			final Map<GenericKey, AberturaOpRastreabilidadeEncerramentoView> hash = new HashMap<GenericKey, AberturaOpRastreabilidadeEncerramentoView>();

			for (final AberturaOpRastreabilidadeEncerramentoView view : encerramentos) {
				// The key uses only class and size codes, so closings from different products or
				// articles with the same pair are summed together.
				final GenericKey key = new GenericKey(view.getClasCdDetalheCaracteristica(),
				    view.getTamaCdDetalheCaracteristica());

				AberturaOpRastreabilidadeEncerramentoView hashView = hash.get(key);
				if (hashView == null) {
					// The first view for a key is kept as the merged row and its sums are
					// increased in place by later views.
					hashView = view;
				} else {
					hashView.setSumIeopQuantidade(DecimalUtil.somar(2, hashView.getSumIeopQuantidade(),
					    view.getSumIeopQuantidade()));
					hashView.setSumIeopQuantidadeGerencial(DecimalUtil.somar(3,
					    hashView.getSumIeopQuantidadeGerencial(), view.getSumIeopQuantidadeGerencial()));
				}
				hash.put(key, hashView);
			}

			encerramentos = new ArrayList<AberturaOpRastreabilidadeEncerramentoView>(hash.values());

			// Codes are never null here because each detail loop first assigns the placeholder
			// code.
			Collections.sort(encerramentos, new Comparator<AberturaOpRastreabilidadeEncerramentoView>() {
				public int compare(AberturaOpRastreabilidadeEncerramentoView view,
				    AberturaOpRastreabilidadeEncerramentoView view2) {
					if (view.getClasCdDetalheCaracteristica().equals(view2.getClasCdDetalheCaracteristica())) {
						return view.getTamaCdDetalheCaracteristica().compareTo(
						    view2.getTamaCdDetalheCaracteristica());
					}
					return view.getClasCdDetalheCaracteristica().compareTo(
					    view2.getClasCdDetalheCaracteristica());
				}
			});
		}
		return encerramentos;
	}

	/**
	 * In daily mode, closings are limited to this view's closing date. Otherwise the filter's
	 * whole start-to-end period is used.
	 */
	private List<AberturaOpRastreabilidadeEncerramentoView> buscaEncerramentoPeloTipoRelatorio(
	    final List<Integer> listIdsOrdensProducoes, final ClassificacaoDiariaEncerramentoOpView view,
	    final ClassificacaoDiariaReportFilter filter) {

		if (SimNao.SIM.equals(filter.getDiario())) {
			return encerramentoOpReportDAO.buscaEncerramentoPorDataEncerramento(listIdsOrdensProducoes, view.getEnopDtEncerramento());
		} else {
			return encerramentoOpReportDAO.buscaEncerramentosPorPeriodo(listIdsOrdensProducoes, filter.getDtInicial(), filter.getDtFinal());
		}
	}

	/**
	 * Sets class code and name from characteristic id 60, starting from the placeholder. The last
	 * matching detail wins.
	 */
	private List<AberturaOpRastreabilidadeEncerramentoView> alimentaDetalheClasseFromAberturaOp(List<AberturaOpRastreabilidadeEncerramentoView> encerramentos){
		final List<ProdutoDetalhe> produtosDetalhes = pesquisaDetalheFromClasseTamanhoImpressaoOp(montaCdProdutosFromClasseAberturaOp(encerramentos), new Integer(60));

		for(final AberturaOpRastreabilidadeEncerramentoView encerra : encerramentos){
			final DetalheCaracteristica classe = criaDetalheFake();
			encerra.setClasCdDetalheCaracteristica(classe.getCdDetalheCaracteristica());
			encerra.setClasNmDetalheCaracteristica(classe.getNmDetalheCaracteristica());

			for(final ProdutoDetalhe detalhe : produtosDetalhes){
				if(detalhe.getProduto().getCdProduto().equals(encerra.getProdCdProduto())){
					encerra.setClasCdDetalheCaracteristica(detalhe.getDetalheCaracteristica().getCdDetalheCaracteristica());
					encerra.setClasNmDetalheCaracteristica(detalhe.getDetalheCaracteristica().getNmDetalheCaracteristica());
				}
			}
		}
		return encerramentos;
	}

	/**
	 * Sets size code, name and order from characteristic id 88, starting from the placeholder. The
	 * last matching detail wins.
	 */
	private List<AberturaOpRastreabilidadeEncerramentoView> alimentaDetalheTamanhoFromAberturaOp(List<AberturaOpRastreabilidadeEncerramentoView> encerramentos){
		final List<ProdutoDetalhe> produtosDetalhes = pesquisaDetalheFromClasseTamanhoImpressaoOp(montaCdProdutosFromClasseAberturaOp(encerramentos), new Integer(88));

		for(final AberturaOpRastreabilidadeEncerramentoView encerra : encerramentos){
			final DetalheCaracteristica tamanho = criaDetalheFake();
			encerra.setTamaCdDetalheCaracteristica(tamanho.getCdDetalheCaracteristica());
			encerra.setTamaNmDetalheCaracteristica(tamanho.getNmDetalheCaracteristica());
			encerra.setTamaNrOrdem(tamanho.getNrOrdem());

			for(final ProdutoDetalhe detalhe : produtosDetalhes){
				if(detalhe.getProduto().getCdProduto().equals(encerra.getProdCdProduto())){
					encerra.setTamaCdDetalheCaracteristica(detalhe.getDetalheCaracteristica().getCdDetalheCaracteristica());
					encerra.setTamaNmDetalheCaracteristica(detalhe.getDetalheCaracteristica().getNmDetalheCaracteristica());
					encerra.setTamaNrOrdem(detalhe.getDetalheCaracteristica().getNrOrdem());
				}
			}
		}
		return encerramentos;
	}

	/**
	 * Sets article code and name from the ARTIGO characteristic, starting from the placeholder.
	 * The last matching detail wins.
	 */
	private List<AberturaOpRastreabilidadeEncerramentoView> alimentaDetalheArtigoFromAberturaOp(List<AberturaOpRastreabilidadeEncerramentoView> encerramentos){
		final List<ProdutoDetalhe> produtosDetalhes = pesquisaDetalheFromClasseTamanhoImpressaoOp(montaCdProdutosFromClasseAberturaOp(encerramentos), CaracteristicaEnum.ARTIGO.getIdCaracteristica());

		for(final AberturaOpRastreabilidadeEncerramentoView encerra : encerramentos){
			final DetalheCaracteristica tamanho = criaDetalheFake();
			encerra.setArtiCdDetalheCaracteristica(tamanho.getCdDetalheCaracteristica());
			encerra.setArtiNmDetalheCaracteristica(tamanho.getNmDetalheCaracteristica());

			for(final ProdutoDetalhe detalhe : produtosDetalhes){
				if(detalhe.getProduto().getCdProduto().equals(encerra.getProdCdProduto())){
					encerra.setArtiCdDetalheCaracteristica(detalhe.getDetalheCaracteristica().getCdDetalheCaracteristica());
					encerra.setArtiNmDetalheCaracteristica(detalhe.getDetalheCaracteristica().getNmDetalheCaracteristica());
				}
			}
		}
		return encerramentos;
	}

}
