/*
 * Builds a JFreeChart bar, line or pie chart from the values held in a ValoresChart, then outputs
 * it as an in-memory image, a PNG stream, a file or a Swing window. The setters only fill
 * configuration fields, and nothing is built until an output method runs. Each output method calls
 * prepare, which picks a builder by tipo and then passes the finished chart to an optional
 * CustomizadorChart before it is drawn at width × height pixels. A missing ValoresChart or an
 * unrecognised tipo makes prepare return null, which the output methods report as null or false.
 */
package com.belrifen.antara.util.compartilhado.chart;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.title.LegendTitle;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.general.PieDataset;

public class Chart implements Serializable {
	
	/**
	 * Chart types are compared with tipo through equals, so any string with the same text works;
	 * any other text makes prepare build nothing.
	 */
	public static String TIPO_BAR = "BAR";
	public static String TIPO_LINE = "LINE";
	public static String TIPO_PIE = "PIE";
	
	/**
	 * Only the exact vertical text gives a vertical plot; any other orientacao value, lowercase
	 * included, draws a horizontal plot.
	 */
	public static String ORIENTACAO_VERTICAL = "VERTICAL";
	public static String ORIENTACAO_HORIZONTAL = "HORIZONTAL";
	
	/**
	 * Encoding codes for tipoExtensao: render writes PNG for 0 and JPEG for 1.
	 */
	public static int PNG = 0;
	public static int JPG = 1;
	
	/**
	 * Starts as PNG and has no setter in this class.
	 */
	private int tipoExtensao = PNG;

	// Opções de configuração 
	String tipo = TIPO_BAR;
	String orientacao = ORIENTACAO_VERTICAL;
	/**
	 * The same pixel size is used by every output, both the buffered image and the encoded stream.
	 */
	int width  = 600;
	int height = 400;
	ValoresChart valoresChart = null; 
	Font font = null; 
	String titulo = "";
	String tituloCategorias = "";
	String tituloValores    = "";
	/**
	 * When this is false the factory builds no legend, so getLegend returns null and the font step
	 * skips it.
	 */
	boolean legendas = false;
	/**
	 * When true, range-axis ticks fall only on whole numbers; this applies to bar and line charts
	 * only.
	 */
	boolean valoresInteiros = true;
	boolean threeDimension = false;
	/**
	 * Foreground transparency, used only by 3D pie charts.
	 */
	float alpha = 0.7f;
	/**
	 * Background paint for bar and line charts; it has no setter, so these charts are always
	 * white, and pie charts keep the factory default.
	 */
	Color  bgColor = Color.white;

	/**
	 * prepare calls this last, after every setting of this class has been applied, so it can
	 * override any of them.
	 */
	CustomizadorChart customizador = null;
	
	int debugLevel = 0;
	
	
	public Chart() {
		
	}

	public Chart(ValoresChart valores) {
		
		this.valoresChart = valores;
	}

	public void setTipo(String novoTipo) {
		
		this.tipo = novoTipo;
	}

	public void setOrientacao(String novaOrientacao) {
		
		this.orientacao = novaOrientacao;
	}

	public void setWidth(int largura) {
		
		this.width = largura;
	}

	public void setHeight(int altura) {
		
		this.height = altura;
	}
	
	public void setValores(ValoresChart valores) {
		
		this.valoresChart = valores;
	}

	public void setFont(Font font) {
		
		this.font = font;
	}

	public void setTitulo(String novoTitulo) {
		
		this.titulo = novoTitulo;
	}
	
	public void setTituloCategorias(String novoTituloCategorias) {
		
		this.tituloCategorias = novoTituloCategorias;
	}
	
	public void setTituloValores(String novoTituloValores) {
		
		this.tituloValores = novoTituloValores;
	}

	public void setLegendas(boolean novasLegendas) {
		
		this.legendas = novasLegendas;
	}

	public void setValoresInteiros(boolean novosValoresInteiros) {
		
		this.valoresInteiros = novosValoresInteiros;
	}

	public void setThreeDimension(boolean novoThreeDimension) {
		
		this.threeDimension = novoThreeDimension;
	}

	public void setAlpha(float alpha) {
		
		this.alpha = alpha;
	}
	
	/**
	 * The argument is unboxed, so passing null throws NullPointerException.
	 */
	public void setDebugLevel(Integer level) {
		
		this.debugLevel = level;
	}

	public void setCustomizador(CustomizadorChart novoCustomizador) {
		
		this.customizador = novoCustomizador;
	}

	/*
	 * Métodos que produzem o gráfico: (o JFreeChart é criado pelo método protegido prepare())
	 */
	
	public Image renderImage() {
		
		JFreeChart jfc = prepare();
		if ( jfc == null ) return null;
		
		return jfc.createBufferedImage(width, height);
	}
	
	public boolean renderPNG(String arquivo) throws IOException {
		
		// The file is created or truncated before rendering, so when render returns false an empty
		// file is left behind.
		OutputStream outputStream = new FileOutputStream(arquivo);
		boolean resultRender =  render(outputStream);
		outputStream.close();
		return resultRender;
	}
	
	public boolean render(OutputStream outputStream) throws IOException {
		
		JFreeChart jfc = prepare();
		if ( jfc == null ) return false;
		
		// Encodes at width × height straight into the caller's stream; render does not close the
		// stream.
		if ( tipoExtensao == PNG ) {
			
			ChartUtilities.writeChartAsPNG(outputStream, jfc, width, height);
		} else if ( tipoExtensao == JPG ) {
			
			ChartUtilities.writeChartAsJPEG(outputStream, jfc, width, height);
		}
		
		return true;
	}

	/**
	 * Renders first and opens no window when there is no chart; the label holds the image, so pack
	 * sizes the frame to the image plus the window decorations.
	 */
	public boolean showJFrame(String titulo) {
		
		Image image = this.renderImage();
		if ( image == null ) return false;
		
		JFrame frame = new JFrame(titulo);
	    JLabel label = new JLabel(new ImageIcon(image));
	    frame.getContentPane().add(label);
	    frame.pack();
	    frame.setVisible(true);
	    return true;
	}

	
	/*
	 * Métodos que produzem o gráfico: (a base de tudo) 
	 */
	protected JFreeChart prepare() {
		
		// Validacoes
		if ( this.valoresChart == null ) return null;

		JFreeChart jfc = null;
		// A type is chosen only by exact string match; a null tipo throws NullPointerException
		// here, and an unknown tipo leaves jfc null.
		if ( this.tipo.equals(TIPO_BAR) ) {
			
			jfc = renderBarChart();
		} else if ( this.tipo.equals(TIPO_LINE) ) {
			
			jfc = renderLineChart();
		} else if ( this.tipo.equals(TIPO_PIE) ) {
			
			jfc = renderPieChart();
		}
		
		// Customizador
		if ( jfc != null && this.customizador != null ) {
			
			// Runs only on a chart that was built.
			customizador.customize(jfc);
		}

		return jfc;
	}

	
	/*
	 * Métodos que produzem o gráfico: Bar Chart
	 */
	private JFreeChart renderBarChart() {
		
		CategoryDataset dataset = this.valoresChart.createCategoryDataset();
		// Example: "VERTICAL" gives PlotOrientation.VERTICAL, while "HORIZONTAL" or any other text
		// gives HORIZONTAL.
		PlotOrientation orientation = (orientacao.equals(Chart.ORIENTACAO_VERTICAL)) ? PlotOrientation.VERTICAL : PlotOrientation.HORIZONTAL;
		boolean tooltips = false;
		boolean urls = false;

		JFreeChart jfc = null;
		if ( this.threeDimension )
			 jfc = ChartFactory.createBarChart3D(this.titulo, this.tituloCategorias, this.tituloValores, dataset, orientation, this.legendas, tooltips, urls);
		else jfc = ChartFactory.createBarChart (this.titulo, this.tituloCategorias, this.tituloValores, dataset, orientation, this.legendas, tooltips, urls);
		jfc.setBackgroundPaint(bgColor);

		CategoryPlot plot = jfc.getCategoryPlot();

		// Range Axis
		ValueAxis rangeAxis = plot.getRangeAxis();
		// The cast relies on the factory giving a numeric range axis; integer tick units keep
		// labels at whole steps such as 0, 1, 2 rather than fractional ones.
		if ( this.valoresInteiros )
			 ((NumberAxis)rangeAxis).setStandardTickUnits(NumberAxis.createIntegerTickUnits());
		else ((NumberAxis)rangeAxis).setStandardTickUnits(NumberAxis.createStandardTickUnits());

		// The font goes to the axes, the title and the legend only when one was set; otherwise the
		// factory fonts stay.
		if ( this.font != null ) {
			
			rangeAxis.setLabelFont(this.font);
			rangeAxis.setTickLabelFont(this.font);
			
			// Domain Axis
			CategoryAxis domainAxis = plot.getDomainAxis();
			domainAxis.setLabelFont(this.font);
			domainAxis.setTickLabelFont(this.font);
			// Category labels are turned 45 degrees, but only on bar charts that have a custom
			// font.
			domainAxis.setCategoryLabelPositions(CategoryLabelPositions.DOWN_45);

			// Title e Legend
			jfc.getTitle().setFont(this.font);
			// The legend is null when legendas is false, hence the check.
			LegendTitle legend = jfc.getLegend();
			if ( legend != null ) {
				legend.setItemFont(this.font);
			}
		}

		return jfc;
	}

	
	/*
	 * Métodos que produzem o gráfico: Line Chart
	 */
	private JFreeChart renderLineChart() {
		
		CategoryDataset dataset = this.valoresChart.createCategoryDataset();
		PlotOrientation orientation = (orientacao.equals(Chart.ORIENTACAO_VERTICAL)) ? PlotOrientation.VERTICAL : PlotOrientation.HORIZONTAL;
		boolean tooltips = false;
		boolean urls = false;

		JFreeChart jfc = null;
		// Line charts have no 3D form here, so threeDimension has no effect on them.
		jfc = ChartFactory .createLineChart (this.titulo, this.tituloCategorias, this.tituloValores, dataset, orientation, this.legendas, tooltips, urls);
		jfc.setBackgroundPaint(bgColor);

		CategoryPlot plot = jfc.getCategoryPlot();

		// Range Axis
		NumberAxis rangeAxis = (NumberAxis )plot.getRangeAxis();
		if ( this.valoresInteiros )
			 rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
		else rangeAxis.setStandardTickUnits(NumberAxis.createStandardTickUnits());

		if ( this.font != null ) {
			
			rangeAxis.setLabelFont(this.font);
			rangeAxis.setTickLabelFont(this.font);
			
			// Domain Axis
			CategoryAxis domainAxis = plot.getDomainAxis();
			domainAxis.setLabelFont(this.font);
			domainAxis.setTickLabelFont(this.font);

			// Title e Legend
			jfc.getTitle().setFont(this.font);
			LegendTitle legend = jfc.getLegend();
			if ( legend != null ) {
				legend.setItemFont(this.font);
			}
		}

		return jfc;
	}

	
	/*
	 * Métodos que produzem o gráfico: Pie Chart
	 */
	private JFreeChart renderPieChart() {

		// Pie charts ignore orientacao, the axis titles, valoresInteiros and bgColor, and they use
		// only series 0 of the values.
		PieDataset dataset = this.valoresChart.createPieDataset();
		boolean toolTips = false;
		boolean urls = false;

		JFreeChart jfc = null;
		if ( this.threeDimension )
			 jfc = ChartFactory.createPieChart3D(this.titulo, dataset, this.legendas, toolTips, urls);
		else jfc = ChartFactory.createPieChart  (this.titulo, dataset, this.legendas, toolTips, urls);
		
		// The cast holds for both factory results because the 3D pie plot extends PiePlot;
		// destacarPiePlot then pulls highlighted slices out by 0.3 of the radius.
		PiePlot plot = (PiePlot)  jfc.getPlot();
		
		// Destaca as fatias que forem marcadas por add() 
		valoresChart.destacarPiePlot(plot, 0.3);
		
		if ( this.threeDimension ) {
			
			// Applied only in 3D; the default of 0.7 leaves the pie 30 percent see-through.
			plot.setForegroundAlpha(this.alpha);
		}
		
		if ( this.font != null ) {
			
			plot.setLabelFont(this.font);
			jfc.getTitle().setFont(this.font);
			
			LegendTitle legend = jfc.getLegend();
			if ( legend != null ) {
				legend.setItemFont(this.font);
			}
		}
		
		return jfc;
	}

}
