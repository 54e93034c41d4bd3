/*
 * Holds one machine-stop row for a JasperReports report and builds two JFreeChart images for a
 * machine from its listEventoParada rows: a stacked bar chart of stop time per stop event with a
 * final total bar, and a Pareto line of cumulative percentage. Both datasets take the same path:
 * sort the rows by idEventoParada descending, keep the first row of each run of equal ids, sum
 * their tempoParadaTotal, then sort by tempoParadaTotal descending. The sorts run in place, so
 * building either chart reorders the list held in listEventoParada. Every setter fires a
 * bound-property event through one shared PropertyChangeSupport.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.resources.DefaultMessages;

import java.awt.Color;
import java.awt.Font;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import net.sf.jasperreports.engine.JRRenderable;
import net.sf.jasperreports.renderers.JCommonDrawableRenderer;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.ui.TextAnchor;
import org.joda.time.LocalDateTime;

/**
 * An instance serves either as a single row or as the machine-level row whose chart methods read
 * listEventoParada; this instance's idMaquina and nmMaquina title both charts and the total bar.
 */
public class ApontamentoParadaMaquinaReportView implements Serializable {
    private Double tempoParada;
    /**
     * Read by both chart datasets and by getTempoParadaGeral, whereas getTempoTotalGeral sums
     * tempoParada instead.
     */
    private Double tempoParadaTotal;
    private String nmEventoParada;
    private Integer idEventoParada;
    private String nmMaquina;  
    private Integer idMaquina;  
    private String nmturno;
    private Integer cdOperacao;
    private String nmOperacao;
    private Date dtInforme;
    private Date dtInformeSaida;
    private Date dtInformeAjustada;
    private List<ApontamentoParadaMaquinaReportView> listEventoParada;
    /**
     * Shared by every setter; by java.beans rules no event is sent when the old and new values are
     * equal and non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * @return the dtInforme
     */
    public Date getDtInforme() {
        return dtInforme;
    }

    /**
     * @param dtInforme the dtInforme to set
     */
    public void setDtInforme(Date dtInforme) {
        Date oldValue = this.dtInforme;
        this.dtInforme = dtInforme;
        changeSupport.firePropertyChange("dtInforme", oldValue, dtInforme);
    }

    /**
     * @return the dtInformeSaida
     */
    public Date getDtInformeSaida() {
        return dtInformeSaida;
    }

    /**
     * @param dtInformeSaida the dtInformeSaida to set
     */
    public void setDtInformeSaida(Date dtInformeSaida) {
        Date oldValue = this.dtInformeSaida;
        this.dtInformeSaida = dtInformeSaida;
        changeSupport.firePropertyChange("dtInformeSaida", oldValue, dtInformeSaida);
    }
    
    /**
     * @return the dtInformeAjustada
     */
    public Date getDtInformeAjustada() {
        return dtInformeAjustada;
    }

    /**
     * @param dtInformeAjustada the dtInformeAjustada to set
     */
    public void setDtInformeAjustada(Date dtInformeAjustada) {
        Date oldValue = this.dtInformeAjustada;
        this.dtInformeAjustada = dtInformeAjustada;
        changeSupport.firePropertyChange("dtInformeAjustada", oldValue, dtInformeAjustada);
    }    

    /**
     * @return the tempoParada
     */
    public Double getTempoParada() {
        // Returns the stored value after DecimalUtil.truncateDouble with two decimals, so
        // getTempoTotalGeral adds that result rather than the raw field.
        return DecimalUtil.truncateDouble(this.tempoParada, 2);
    }

    /**
     * @param tempoParada the tempoParada to set
     */
    public void setTempoParada(Double tempoParada) {
        Double oldValue = this.tempoParada;
        this.tempoParada = tempoParada;
        changeSupport.firePropertyChange("tempoParada", oldValue, tempoParada);
    }

    public Double getTempoParadaTotal() {
        // Passed through DecimalUtil.truncateDouble with two decimals; the descending sort in
        // ordenaPorTempoParadaTotal and both datasets read this value, not the raw field.
        return DecimalUtil.truncateDouble(this.tempoParadaTotal, 2);
    }

    public void setTempoParadaTotal(Double tempoParadaTotal) {
        Double oldValue = this.tempoParadaTotal;
        this.tempoParadaTotal = tempoParadaTotal;
        changeSupport.firePropertyChange("tempoParadaTotal", oldValue, tempoParadaTotal);
    }

   /**
     * @return the idEventoParada
     */
    public Integer getIdEventoParada() {
        return idEventoParada;
    }

    /**
     * @param idEventoParada the idEventoParada to set
     */
    public void setIdEventoParada(Integer idEventoParada) {
        Integer oldValue = this.idEventoParada;
        this.idEventoParada = idEventoParada;
        changeSupport.firePropertyChange("idEventoParada", oldValue, idEventoParada);
    }   
    
   /**
     * @return the nmEventoParada
     */
    public String getNmEventoParada() {
        return nmEventoParada;
    }

    /**
     * @param nmEventoParada the nmEventoParada to set
     */
    public void setNmEventoParada(String nmEventoParada) {
        String oldValue = this.nmEventoParada;
        this.nmEventoParada = nmEventoParada;
        changeSupport.firePropertyChange("nmEventoParada", oldValue, nmEventoParada);
    }

   /**
     * @return the nmMaquina
     */
    public String getNmMaquina() {
        return nmMaquina;
    }

    /**
     * @param nmMaquina the nmMaquina to set
     */
    public void setNmMaquina(String nmMaquina) {
        String oldValue = this.nmMaquina;
        this.nmMaquina = nmMaquina;
        changeSupport.firePropertyChange("nmMaquina", oldValue, nmMaquina);
    }   
    
      /**
     * @return the nmOperacao
     */
    public String getNmOperacao() {
        return nmOperacao;
    }

    /**
     * @param nmOperacao the nmOperacao to set
     */
    public void setNmOperacao(String nmOperacao) {
        String oldValue = this.nmOperacao;
        this.nmOperacao = nmOperacao;
        changeSupport.firePropertyChange("nmOperacao", oldValue, nmOperacao);
    }
    
    public String getNmturno() {
        return nmturno;
    }

    /**
     * @param nmturno the nmturno to set
     */
    public void setNmturno(String nmturno) {
        String oldValue = this.nmturno;
        this.nmturno = nmturno;
        changeSupport.firePropertyChange("nmturno", oldValue, nmturno);
    }

    /**
     * @return the listEventoParada
     */
    public List<ApontamentoParadaMaquinaReportView> getListEventoParada() {
        return listEventoParada;
    }

    /**
     * @param listEventoParada the listEventoParada to set
     */
    public void setListEventoParada(List<ApontamentoParadaMaquinaReportView> listEventoParada) {
        List<ApontamentoParadaMaquinaReportView> oldValue = this.listEventoParada;
        this.listEventoParada = listEventoParada;
        // The event is fired under the name listNmEventoParada, so a listener filtering by
        // property name must use that name, not listEventoParada.
        changeSupport.firePropertyChange("listNmEventoParada", oldValue, listEventoParada);
    }

    public Integer getIdMaquina() {
        return idMaquina;
    }

    public void setIdMaquina(Integer idMaquina) {
        Integer oldValue = this.idMaquina;
        this.idMaquina = idMaquina;
        changeSupport.firePropertyChange("idMaquina", oldValue, idMaquina);
    }
    
    /**
     * @return the cdOperacao
     */
    public Integer getCdOperacao() {
        return cdOperacao;
    }

    /**
     * @param cdOperacao the cdOperacao to set
     */
    public void setCdOperacao(Integer cdOperacao) {
        Object oldValue = this.cdOperacao;
        this.cdOperacao = cdOperacao;
        changeSupport.firePropertyChange("cdOperacao", oldValue, cdOperacao);
    }
    
        /**
         * Adds getTempoParada of every row in listEventoParada with DecimalUtil.somar at two
         * decimals, starting from 0.00; unlike the chart path, it does not sort or merge rows.
         */
        public Double getTempoTotalGeral(){
        Double tempoParadaTotalAcumulado = 0.00;
        List<ApontamentoParadaMaquinaReportView> list = this.getListEventoParada();
        // listEventoParada must be set: a null list throws NullPointerException here, while an
        // empty list returns 0.00.
        for(ApontamentoParadaMaquinaReportView apontamentoParadaMaquinaReportView : list){
             tempoParadaTotalAcumulado = DecimalUtil.somar(tempoParadaTotalAcumulado, apontamentoParadaMaquinaReportView.getTempoParada(), 2);
         } 
        return tempoParadaTotalAcumulado;
    }        
        
    /**
     * Builds a new chart on every call; the dataset step sorts listEventoParada in place as a side
     * effect.
     */
    public JFreeChart getGraficoBarChart() {
         List<ApontamentoParadaMaquinaReportView> listApontamentoParadaMaquinaReportView = this.getListEventoParada();
         Integer idMaquina = this.getIdMaquina();
         
         CategoryDataset dataset = createDatasetBarra(listApontamentoParadaMaquinaReportView);
         // The title is idMaquina plus nmMaquina, so idMaquina must be non-null; the trailing
         // flags turn on legend and tooltips and leave URLs off, and the value axis is labelled in
         // minutes.
         JFreeChart chart = ChartFactory.createStackedBarChart(idMaquina.toString()+" - "+this.getNmMaquina() ,
                DefaultMessages.get("EVENTO_PARADA") , 
                DefaultMessages.get("MINUTOS") , 
                dataset, 
                PlotOrientation.VERTICAL, 
                true, 
                true, 
                false);
         
	chart.setBackgroundPaint(Color.white);
	chart.setBorderVisible(true);
        
        CategoryPlot plot = createPlot(chart);
        // Number of categories, meaning distinct event names after grouping, plus the TOTAL bar.
        int tamanho = plot.getCategories().size();
        CategoryItemRenderer renderer = plot.getRenderer();         

          renderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());  
          // For indices 0 up to the category count minus one, item labels are anchored above the
          // bar and made visible; since createDatasetBarra uses each bar's own value as its series
          // key, bars with different totals fall in different series.
          for(int i=0; i<tamanho; i++) {
	    		renderer.setSeriesPositiveItemLabelPosition(i, new ItemLabelPosition(ItemLabelAnchor.OUTSIDE12, TextAnchor.BASELINE_CENTER),true);
	    		renderer.setSeriesItemLabelsVisible(i, Boolean.TRUE);
	    }
	return chart;
    }
    
    /**
     * Wraps a freshly built bar chart so JasperReports can draw it as an image.
     */
    public JRRenderable getGraficoBar() {
            return new JCommonDrawableRenderer(this.getGraficoBarChart());
    }    
    
    public JFreeChart getGraficoLineChart() {
        List<ApontamentoParadaMaquinaReportView> listApontamentoParadaMaquinaReportView = this.getListEventoParada();
        Integer idMaquina = this.getIdMaquina();        
                
        // Each point is a cumulative percentage, so the last event reaches 100 whenever the total
        // is non-zero.
        CategoryDataset dataset = createDatasetPareto(listApontamentoParadaMaquinaReportView);
        JFreeChart chart = ChartFactory.createLineChart(idMaquina.toString()+" - "+this.getNmMaquina() , 
                DefaultMessages.get("EVENTO_PARADA"),
                DefaultMessages.get("PERCENTUAL")+" "+DefaultMessages.get("FREQUENCIA_ACUMULADA_RELATIVA")+" (%)",                
                dataset,
                PlotOrientation.VERTICAL,
                true,
                true,
                false);
        
	chart.setBackgroundPaint(Color.white);
	chart.setBorderVisible(true);
        
       CategoryPlot plot = createPlot(chart);
       int tamanho = plot.getCategories().size();
       // A new renderer is configured here and installed below at index 0, replacing the one
       // ChartFactory created, so settings on the original renderer would be lost.
       LineAndShapeRenderer renderer = new LineAndShapeRenderer();
       
                    renderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());
                    for(int i=0; i<tamanho; i++) {
	    		renderer.setSeriesPositiveItemLabelPosition(i, new ItemLabelPosition(ItemLabelAnchor.OUTSIDE12, TextAnchor.BASELINE_CENTER),true);
	    		renderer.setSeriesItemLabelsVisible(i, Boolean.TRUE);
	    }
       
        plot.setDomainGridlinesVisible(true);
        plot.setRenderer(0, renderer);
        return chart;
    }
        
    /**
     * Wraps a freshly built Pareto chart so JasperReports can draw it as an image.
     */
    public JRRenderable getGraficoLine() {
            return new JCommonDrawableRenderer(this.getGraficoLineChart());
    }

    /**
     * Common styling for both charts: light blue-gray plot background, category axis at the
     * bottom, labels tilted 45 degrees in a 7-point Arial font, and forward dataset rendering
     * order.
     */
    protected CategoryPlot createPlot(JFreeChart chart) {
		CategoryPlot plot = chart.getCategoryPlot();
		plot.setBackgroundPaint(new Color(238, 238, 255));
		plot.setDomainAxisLocation(AxisLocation.BOTTOM_OR_RIGHT);
                CategoryAxis domainAxis = plot.getDomainAxis();
				domainAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_45);
                domainAxis.setTickLabelFont(new Font("ARIAL", Font.PLAIN, 7));
		plot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);
		return plot;
	}
        
    /**
     * Follows the same sort, group and total steps as createDatasetBarra, then walks events from
     * largest to smallest tempoParadaTotal accumulating a running sum.
     */
    private CategoryDataset createDatasetPareto(List<ApontamentoParadaMaquinaReportView> listApontamentoParadaMaquinaReportView) {        
        List<ApontamentoParadaMaquinaReportView> listOrdenadaPorIdEventoParada = ordenaPorIdEventoParada(listApontamentoParadaMaquinaReportView);
        List<ApontamentoParadaMaquinaReportView> listAgrupaPorEventos = agrupaPorEventos(listOrdenadaPorIdEventoParada);
        Double tempoParadaTotalAcumulado = this.getTempoParadaGeral(listAgrupaPorEventos);

        List<ApontamentoParadaMaquinaReportView> listOrdenadaPorTempoParadaTotal = ordenaPorTempoParadaTotal(listAgrupaPorEventos);
          DefaultCategoryDataset categoryDataset = new DefaultCategoryDataset();
          Double tempoAcumulado = 0.00;
          Double porcentagemAcumulada = 0.00;
 
        for(ApontamentoParadaMaquinaReportView obj : listOrdenadaPorTempoParadaTotal){
            tempoAcumulado = DecimalUtil.somar(tempoAcumulado, obj.getTempoParadaTotal(), 2);
            // The ratio is taken at two decimals, then multiplied by 100; a zero total yields 0.00
            // instead of dividing by zero. Example with totals 50, 30 and 20: sums 50, 80, 100
            // over 100 give points 50, 80 and 100.
            porcentagemAcumulada = (tempoParadaTotalAcumulado==0?0.00:DecimalUtil.multiplicar(DecimalUtil.dividir(tempoAcumulado,tempoParadaTotalAcumulado, 2) ,100 ,2).doubleValue());
            // Series key is each row's own idMaquina and nmMaquina, category key its event name,
            // so an event name seen twice would overwrite the earlier point.
            categoryDataset.addValue(porcentagemAcumulada, obj.getIdMaquina()+" - "+obj.getNmMaquina(), obj.getNmEventoParada());
          }        
         return categoryDataset;        
    }
   
    /**
     * The grand total is computed on the grouped rows before the TOTAL row is added, so it is not
     * counted twice.
     */
    protected CategoryDataset createDatasetBarra(List<ApontamentoParadaMaquinaReportView> listApontamentoParadaMaquinaReportView) {
        List<ApontamentoParadaMaquinaReportView> listOrdenadaPorIdEventoParada = ordenaPorIdEventoParada(listApontamentoParadaMaquinaReportView);       
        List<ApontamentoParadaMaquinaReportView> listAgrupadaPorEventos = this.agrupaPorEventos(listOrdenadaPorIdEventoParada);
        Double tempoParadaTotalAcumulado = this.getTempoParadaGeral(listAgrupadaPorEventos);
        // A synthetic TOTAL row carrying the grand total in both time fields and this instance's
        // machine.
        ApontamentoParadaMaquinaReportView totalApontamento = new ApontamentoParadaMaquinaReportView();
         totalApontamento.setNmEventoParada(DefaultMessages.get("TOTAL").toUpperCase());
         totalApontamento.setTempoParada(tempoParadaTotalAcumulado);
         totalApontamento.setTempoParadaTotal(tempoParadaTotalAcumulado);
         totalApontamento.setNmturno(DefaultMessages.get("TODOS"));
         totalApontamento.setIdMaquina(this.getIdMaquina());
         totalApontamento.setNmMaquina(this.getNmMaquina());
         List<ApontamentoParadaMaquinaReportView> listOrdenadaPorTempoParadaTotal = ordenaPorTempoParadaTotal(listAgrupadaPorEventos);    
         // Appended after sorting, so the TOTAL bar always comes last regardless of its size.
         listOrdenadaPorTempoParadaTotal.add(totalApontamento);
         DefaultCategoryDataset categoryDataset = new DefaultCategoryDataset();
         for(ApontamentoParadaMaquinaReportView obj : listOrdenadaPorTempoParadaTotal){    
          // Value and series key are both the truncated tempoParadaTotal and the category is the
          // event name, so each stacked bar has only one segment and the legend lists the values.
          categoryDataset.addValue(DecimalUtil.truncateDouble(obj.getTempoParadaTotal().doubleValue(), 2), DecimalUtil.truncateDouble(obj.getTempoParadaTotal().doubleValue(), 2), obj.getNmEventoParada());
         }           
        return categoryDataset;
    }
        
    /**
     * Keeps the first row of each run of equal idEventoParada and drops the rest without adding
     * their times; it relies on the input being sorted so equal ids sit together. Example: ids 5,
     * 5, 3 yield the first 5-row and the 3-row.
     */
    private List<ApontamentoParadaMaquinaReportView> agrupaPorEventos(List<ApontamentoParadaMaquinaReportView> listApontamentoParadaMaquinaReportView){
        ApontamentoParadaMaquinaReportView temp = null;
        List<ApontamentoParadaMaquinaReportView> listAgrupadaPorEventos = new ArrayList<ApontamentoParadaMaquinaReportView>();
        for(ApontamentoParadaMaquinaReportView proximo : listApontamentoParadaMaquinaReportView){
            if(temp==null){
                temp = new ApontamentoParadaMaquinaReportView();
                temp = proximo;
            }else{
                // Ids are compared through toString, so a row with a null idEventoParada throws
                // NullPointerException.
                if(!proximo.getIdEventoParada().toString().equals(temp.getIdEventoParada().toString())){
                    listAgrupadaPorEventos.add(temp);
                    temp = proximo;
                }            
             }
        }
        // Flushes the last run; an empty input leaves temp null and returns an empty list.
        if(temp!=null){
            listAgrupadaPorEventos.add(temp);
        }
        return listAgrupadaPorEventos;
    }
    
    /**
     * Sorts the caller's list in place, largest idEventoParada first, and returns that same list.
     */
    private List<ApontamentoParadaMaquinaReportView> ordenaPorIdEventoParada(List<ApontamentoParadaMaquinaReportView> listApontamentoParadaMaquinaReportView){
      Collections.sort(listApontamentoParadaMaquinaReportView, new Comparator<ApontamentoParadaMaquinaReportView>(){
       @Override
       public int compare(ApontamentoParadaMaquinaReportView apontamentoParadaMaquinaReportView1, ApontamentoParadaMaquinaReportView apontamentoParadaMaquinaReportView2){
        return apontamentoParadaMaquinaReportView2.getIdEventoParada().compareTo(apontamentoParadaMaquinaReportView1.getIdEventoParada());
       }});
       return listApontamentoParadaMaquinaReportView;
    }    
    
    /**
     * Sorts in place, largest tempoParadaTotal first, comparing the truncated getter values.
     */
    private List<ApontamentoParadaMaquinaReportView> ordenaPorTempoParadaTotal(List<ApontamentoParadaMaquinaReportView> listApontamentoParadaMaquinaReportView){
      Collections.sort(listApontamentoParadaMaquinaReportView, new Comparator<ApontamentoParadaMaquinaReportView>(){
       @Override
       public int compare(ApontamentoParadaMaquinaReportView apontamentoParadaMaquinaReportView1, ApontamentoParadaMaquinaReportView apontamentoParadaMaquinaReportView2){
        return apontamentoParadaMaquinaReportView2.getTempoParadaTotal().compareTo(apontamentoParadaMaquinaReportView1.getTempoParadaTotal());
       }});
       return listApontamentoParadaMaquinaReportView;
    }   
    
    /**
     * Sums getTempoParadaTotal of the given rows at two decimals; an empty list gives 0.00.
     */
    private Double getTempoParadaGeral(List<ApontamentoParadaMaquinaReportView> listApontamentoParadaMaquinaReportView){
        Double tempoParadaTotalAcumulado = 0.00;
        for(ApontamentoParadaMaquinaReportView apontamentoParadaMaquinaReportView : listApontamentoParadaMaquinaReportView){
             tempoParadaTotalAcumulado = DecimalUtil.somar(tempoParadaTotalAcumulado, apontamentoParadaMaquinaReportView.getTempoParadaTotal(), 2);
         } 
        return tempoParadaTotalAcumulado;
    }

    /**
     * These converters copy the Date's calendar fields, so the result reflects the JVM default
     * time zone.
     */
    public LocalDateTime getDtInformeLocalDate(){
        return LocalDateTime.fromDateFields(dtInforme);
    }

    public LocalDateTime getDtSaidaLocalDate(){
        return LocalDateTime.fromDateFields(dtInformeSaida);
    }

    public LocalDateTime getDtAjustadaLocalDate(){
        // Joda conversion of dtInformeAjustada.
        return LocalDateTime.fromDateFields(dtInformeAjustada);
    }
}
