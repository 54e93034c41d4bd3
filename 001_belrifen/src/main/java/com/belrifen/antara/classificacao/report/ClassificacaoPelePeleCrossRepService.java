/*
 * Builds the daily classification cross report. Volume rows from the DAO are mapped to
 * ClassificacaoDiariaReportView, with pieces as the principal quantity and area as the managerial
 * one. They are then split into one ClassificacaoDiariaCrossAgrupadoView per class, per classifier
 * or as a single group, as the filter decides. For each group, non-daily reports are first
 * collapsed per class and unit pair; the rows are then extended with per-date unit total rows,
 * summed into the group totals and charted. The total rows carry the isTotalPorUnidadeDeMedida
 * flag, so the summing and charting steps skip them.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.awt.Font;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PiePlot;
import org.jfree.data.general.DefaultPieDataset;

@AntaraService
public class ClassificacaoPelePeleCrossRepService {

	/**
	 * Source of the volume rows; queryClassificacaoVolume is its only use here.
	 */
	@Resource
	private ClassificacaoDiariaReportDAO classificacaoDiariaReportDAO;


	/**
	 * The raw List cast holds because convert always returns an ArrayList of
	 * ClassificacaoDiariaReportView.
	 */
	public List<ClassificacaoDiariaCrossAgrupadoView> getClassificacaoDiaria(ClassificacaoDiariaReportFilter filter){
		List<ClassificacaoDiariaReportView> classificacoesDiarias = (List) convert(classificacaoDiariaReportDAO.queryClassificacaoVolume(filter));
		List<ClassificacaoDiariaCrossAgrupadoView> listAgrupada = geraListAgrupada(classificacoesDiarias,filter);
		for (ClassificacaoDiariaCrossAgrupadoView cross:listAgrupada) {
			// Collapsing clears the dates, so in the next step every key starts with "null" and
			// each unit gets one total for the whole period instead of one per day.
			if(!filter.isReportDiario()){
				cross.setViews(geraListaComTotaisPorClasseUnidades(cross.getViews()));
			}
			cross.setViews(geraListaComTotaisDiariosPorUnidadeMedida(cross.getViews()));
			// Runs after the unit totals are appended; the total rows are left out of totalQtde
			// and totalQtdeGer.
			calculaTotais(filter,cross.getViews(), cross);
			cross.setjFreeChart(retornaGrafico(cross.getViews()));
		}

		return listAgrupada;
	}

	/**
	 * Sums quantities per class name, principal unit and managerial unit, joined with no
	 * separator. For two rows of class A in units PC and M2 holding 3 and 5 pieces, the key is
	 * "APCM2" and the merged row holds 8. Classifier fields come from the first row of each key
	 * and the date is dropped. The result follows HashMap order, not input order.
	 */
	private List<ClassificacaoDiariaReportView> geraListaComTotaisPorClasseUnidades(List<ClassificacaoDiariaReportView> views) {
		HashMap<String, ClassificacaoDiariaReportView> hash = new HashMap<>();
		for (ClassificacaoDiariaReportView view: views) {
			String key = view.getNmClasse()+view.getCdUnidadeMedida()+view.getCdUnidadeMedidaGer();
			if (hash.get(key) == null) {
                ClassificacaoDiariaReportView viewAgrupado = new ClassificacaoDiariaReportView();
                viewAgrupado.setCdClasse(view.getCdClasse());
                viewAgrupado.setNmClasse(view.getNmClasse());
                viewAgrupado.setCdClassificador(view.getCdClassificador());
                viewAgrupado.setNmClassificador(view.getNmClassificador());
                // Sums start at zero, and every row, the first one included, is then added below
                // with 2 as the scale argument.
                viewAgrupado.setQtMovimento(new Double(0));
                viewAgrupado.setQtMovimentoGer(new Double(0));
                viewAgrupado.setCdUnidadeMedida(view.getCdUnidadeMedida());
                viewAgrupado.setCdUnidadeMedidaGer(view.getCdUnidadeMedidaGer());
                viewAgrupado.setDtMovimento(null);

                hash.put(key, viewAgrupado);
            }

            ClassificacaoDiariaReportView viewAgrupado = hash.get(key);
			viewAgrupado.setQtMovimento(DecimalUtil.somar(viewAgrupado.getQtMovimento(), view.getQtMovimento(),2));
			viewAgrupado.setQtMovimentoGer(DecimalUtil.somar(viewAgrupado.getQtMovimentoGer(), view.getQtMovimentoGer(),2));
			hash.put(key, viewAgrupado);
        }
		return new ArrayList<>(hash.values());


	}

	/**
	 * Makes one group per buildKey value; with neither grouping flag set, every key is "" and all
	 * rows fall into a single group. Header fields come from the first row seen, and the groups
	 * come out in HashMap order.
	 */
	private List<ClassificacaoDiariaCrossAgrupadoView> geraListAgrupada(List<ClassificacaoDiariaReportView> classificacoesDiarias, ClassificacaoDiariaReportFilter filter) {
		HashMap<String, ClassificacaoDiariaCrossAgrupadoView> hash = new HashMap<>();
		for (ClassificacaoDiariaReportView view: classificacoesDiarias) {
			String key = buildKey(view, filter);
			if (hash.get(key) == null) {
                ClassificacaoDiariaCrossAgrupadoView viewAgrupado = new ClassificacaoDiariaCrossAgrupadoView();
                viewAgrupado.setCdClasse(view.getCdClasse());
                viewAgrupado.setCdClassificador(view.getCdClassificador());
                viewAgrupado.setNmClasse(view.getNmClasse());
                viewAgrupado.setNmClassificador(view.getNmClassificador());
                hash.put(key, viewAgrupado);
            }
            hash.get(key).addViews(view);    // Joga dentro da view o objeto que pode ser um mes,um dia de acordo com a logica.
        }
		return new ArrayList<>(hash.values());

	}

	/**
	 * Class grouping wins when both flags are set; classifier grouping needs a non-null
	 * cdClassificador, because toString is called on it.
	 */
	private String buildKey(ClassificacaoDiariaReportView view, ClassificacaoDiariaReportFilter filter) {
		if (filter.agrupaPorClasse()) {
            return view.getCdClasse();
        }

		if (filter.agrupaPorClassificador()) {
            return view.getCdClassificador().toString();
        }

		return "";
	}

	/**
	 * Sums qtMovimento and qtMovimentoGer of the non-total rows into the group's totalQtde and
	 * totalQtdeGer.
	 */
	private void calculaTotais(ClassificacaoDiariaReportFilter filter, List<ClassificacaoDiariaReportView> classificacoesDiarias, ClassificacaoDiariaCrossAgrupadoView cross) {
		Double totalQtde = 0D;
		Double totalQtdeGer = 0D;

		for (ClassificacaoDiariaReportView view : classificacoesDiarias) {

			// Every row other than a unit total row must carry non-null quantities or the unboxing
			// throws.
			if (!view.isTotalPorUnidadeDeMedida()) {
				totalQtde = totalQtde + view.getQtMovimento().doubleValue();
				totalQtdeGer = totalQtdeGer+ view.getQtMovimentoGer().doubleValue();
			}

			// Every row, total rows included, gets a reference to the same full group list.
			view.setList(classificacoesDiarias);
		}

		cross.setTotalQtde(totalQtde);
		cross.setTotalQtdeGer(totalQtdeGer);
	}

	/**
	 * Adds principal quantities per class name over the non-total rows with scale 0, then labels
	 * each slice with its share. For class A with 30 and class B with 10, somaPeles is 40 and A's
	 * label reads "A - 75.0 %".
	 */
	private JFreeChart retornaGrafico(List<ClassificacaoDiariaReportView> views) {

		List<DetalheCaracteristicaRep> listClasses = new ArrayList<>();
		Double somaPeles = 0D;
		for(ClassificacaoDiariaReportView view: views) {

			if(!view.isTotalPorUnidadeDeMedida()) {
				somaPeles = DecimalUtil.somar(somaPeles, view.getQtMovimento(), 0);

				boolean insereClasse =true;
				for(DetalheCaracteristicaRep classifClasse: listClasses) {
					// The linear search by class name keeps classes in first-seen order, and
					// DefaultPieDataset keeps that order for the slices.
					if(classifClasse.getNmDetalheCaracteristica().equals(view.getNmClasse())) {
						classifClasse.setQtPeles(DecimalUtil.somar(view.getQtMovimento(), classifClasse.getQtPeles(), 0));
						insereClasse =false;
						break;
					}
				}

				if(insereClasse){
					DetalheCaracteristicaRep classifClasse = new DetalheCaracteristicaRep();
					classifClasse.setNmDetalheCaracteristica(view.getNmClasse());
					classifClasse.setQtPeles(view.getQtMovimento().doubleValue());
					listClasses.add(classifClasse);
				}
			}
		}
		Double percentual;
		DefaultPieDataset dataset = new DefaultPieDataset();
		for (DetalheCaracteristicaRep view : listClasses) {
			// Multiplies before dividing (scale 4, then 2) to get a two-decimal percentage: 30 ×
			// 100 = 3000, and 3000 divided by 40 gives 75.0.
			percentual = DecimalUtil.dividir(DecimalUtil.multiplicar(view.getQtPeles(),100D, 4),somaPeles, 2);
			String displayLabel=view.getNmDetalheCaracteristica()+" - "+percentual+" %";

			dataset.setValue(displayLabel, view.getQtPeles());
		}

		// The flags after the dataset turn on the legend and the tooltips and leave URLs off.
		JFreeChart chart = ChartFactory.createPieChart(DefaultMessages.get("CLASSIFICACAO_DIARIA"), dataset, true, true, false);

		PiePlot plot = (PiePlot) chart.getPlot();
		plot.setSectionOutlinesVisible(false);
		plot.setLabelFont(new Font("SansSerif", Font.PLAIN, 10));
		plot.setNoDataMessage("No data available");
		plot.setSimpleLabels(true);

		return chart;
	}

	/**
	 * Per-class accumulator for the chart, holding the class name and its summed piece count.
	 */
	private static class DetalheCaracteristicaRep {
		private String nmDetalheCaracteristica;
		private Double qtPeles;

		public String getNmDetalheCaracteristica() {
			return nmDetalheCaracteristica;
		}

		public void setNmDetalheCaracteristica(String nmDetalheCaracteristica) {
			this.nmDetalheCaracteristica = nmDetalheCaracteristica;
		}

		public Double getQtPeles() {
			return qtPeles;
		}

		public void setQtPeles(Double qtPeles) {
			this.qtPeles = qtPeles;
		}
	}

	/**
	 * Copies each volume row field by field: the principal unit and piece count become the
	 * principal unit and quantity, and the managerial unit and area sum become the managerial
	 * ones.
	 */
	private Collection<? extends ClassificacaoDiariaReportView> convert(List<ClassificacaoDiariaVolumeRepView> views) {
		List<ClassificacaoDiariaReportView> list = new ArrayList<>();
		for(ClassificacaoDiariaVolumeRepView oldView : views){
			ClassificacaoDiariaReportView view = new ClassificacaoDiariaReportView();
			view.setCdClasse(oldView.getCdClasse());
			view.setNmClasse(oldView.getNmClasse());
			view.setCdUnidadeMedida(oldView.getCdUnidadePrincipal());
			view.setCdUnidadeMedidaGer(oldView.getCdUnidadeGerencial());
			view.setQtMovimento(oldView.getQtPecas());
			view.setQtMovimentoGer(oldView.getSomaArea());
			view.setDtMovimento(oldView.getDtClassificacao());
			view.setCdClassificador(oldView.getCdClassificador());
			view.setNmClassificador(oldView.getNmClassificador());
			list.add(view);
		}
		return list;
	}

	/**
	 * Este metodo gera uma lista que contem um objeto do tipo ClassificacaoDiariaReportView
	 * que representa o totalizador do dia somando pela mesma unidade de medida da listClassificacao
	 */
	private List<ClassificacaoDiariaReportView> geraListaComTotaisDiariosPorUnidadeMedida(List<ClassificacaoDiariaReportView> listClassificacao) {

		//unidade principal
		HashMap<String, ClassificacaoDiariaReportView> hash = new HashMap<String, ClassificacaoDiariaReportView>();
		// First pass: makes one total row per date and principal unit and sums every row's
		// qtMovimento into it. Its managerial sum only takes rows whose managerial unit equals
		// that principal unit, so a PC/PC row counts and a PC/M2 row does not.
		for (ClassificacaoDiariaReportView view: listClassificacao) {
			String key = buildKeyClassificacaoDiaria(view, true);
			if (hash.get(key) == null) {
				ClassificacaoDiariaReportView newView = new ClassificacaoDiariaReportView();
				newView.setTotalPorUnidadeDeMedida(true);
				newView.setDtMovimento(view.getDtMovimento());
				newView.setNmClasse(DefaultMessages.get("TOTAL")+" "+view.getCdUnidadeMedida());
				newView.setCdClasse(view.getCdClasse());
				newView.setCdClassificador(view.getCdClassificador());
				newView.setNmClassificador(view.getNmClassificador());

				newView.setQtMovimento(new Double(0));
				newView.setQtMovimentoGer(new Double(0));
				newView.setCdUnidadeMedida(view.getCdUnidadeMedida());
				// Both units of a principal total row are the principal unit, so the check below
				// compares each row's managerial unit against it.
				newView.setCdUnidadeMedidaGer(view.getCdUnidadeMedida());
				newView.setOrder("99");


				hash.put(key, newView);
			}
			ClassificacaoDiariaReportView agrupado = hash.get(key);
			agrupado.setQtMovimento(DecimalUtil.somar(agrupado.getQtMovimento(), view.getQtMovimento(), 2));
			if(agrupado.getCdUnidadeMedida().equals(view.getCdUnidadeMedidaGer())){
				agrupado.setQtMovimentoGer(DecimalUtil.somar(agrupado.getQtMovimentoGer(), view.getQtMovimentoGer(), 2));
			}
		}

		for (ClassificacaoDiariaReportView view: listClassificacao) {
			// Adds managerial amounts whose unit differs from the row's principal unit but is a
			// principal unit total of that date.
			ClassificacaoDiariaReportView agrupado = hash.get(buildKeyClassificacaoDiaria(view, false));
			if(agrupado != null && !view.getCdUnidadeMedida().equals(view.getCdUnidadeMedidaGer())){
				agrupado.setQtMovimentoGer(DecimalUtil.somar(agrupado.getQtMovimentoGer(), view.getQtMovimentoGer(), 2));
			}
		}

		//unidade gerencial
		for (ClassificacaoDiariaReportView view: listClassificacao) {
			// Third pass: skips any date and managerial unit key already made in the first pass.
			// Only managerial units never used as a principal unit on that date get a total row,
			// and its qtMovimento stays at zero.
			String key = buildKeyClassificacaoDiaria(view, false);
			if (hash.get(key) == null) {
				ClassificacaoDiariaReportView newView = new ClassificacaoDiariaReportView();
				newView.setTotalPorUnidadeDeMedida(true);
				newView.setDtMovimento(view.getDtMovimento());
				newView.setNmClasse(DefaultMessages.get("TOTAL")+" "+view.getCdUnidadeMedidaGer());
				newView.setCdClasse(view.getCdClasse());
				newView.setCdClassificador(view.getCdClassificador());
				newView.setNmClassificador(view.getNmClassificador());

				newView.setQtMovimento(new Double(0));
				newView.setCdUnidadeMedida(view.getCdUnidadeMedidaGer());
				newView.setCdUnidadeMedidaGer(view.getCdUnidadeMedidaGer());


				Double qtMovimentoGerencial = new Double(0);
				for(ClassificacaoDiariaReportView obj:  listClassificacao){
					// A row with a null date matches every row of that managerial unit, which is
					// the case for all rows once geraListaComTotaisPorClasseUnidades has cleared
					// the dates.
					if(view.getCdUnidadeMedidaGer().equals(obj.getCdUnidadeMedidaGer()) && (view.getDtMovimento() == null || view.getDtMovimento().equals(obj.getDtMovimento()))){
						qtMovimentoGerencial = DecimalUtil.somar(qtMovimentoGerencial, obj.getQtMovimentoGer(), 2);
					}
				}
				newView.setQtMovimentoGer(qtMovimentoGerencial);
				newView.setOrder("99");
				hash.put(key, newView);
			}
		}

		// Appends the total rows to the caller's own list, after the original rows, in HashMap
		// order.
		listClassificacao.addAll(hash.values());

		return listClassificacao;
	}

	/**
	 * Joins the date's string form with the chosen unit; a null date gives a key such as "nullPC",
	 * so undated rows share one total per unit.
	 */
	private String buildKeyClassificacaoDiaria(ClassificacaoDiariaReportView view, boolean isUndPrincipal) {
		return view.getDtMovimento()+(isUndPrincipal?view.getCdUnidadeMedida():view.getCdUnidadeMedidaGer());
	}
}
