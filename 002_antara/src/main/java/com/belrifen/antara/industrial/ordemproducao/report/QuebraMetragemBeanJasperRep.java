/*
 * Turns a list of QuebraMetragemRep rows into Jasper column values through
 * AbstractBeanJasperColumn, which calls getValue with a row and a column index. The indexes map to
 * raw fields, dates in the short format of the constructor's locale, a nested data source of
 * released items, and percentage changes in average and area between the initial, intermediate and
 * final stages. dmTipoRelatorio, which defaults to EXPEDIENTE, affects only the group heading in
 * column 55, so set it before the values are read.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.enums.QuebraMetragemReportEnum;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraMetragemRep;
import com.belrifen.antara.util.AbstractBeanJasperColumn;
import com.belrifen.antara.util.BeanToColumnAdaptDataSource;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.resources.DefaultMessages;

import java.text.DateFormat;
import java.util.List;
import java.util.Locale;

public class QuebraMetragemBeanJasperRep extends AbstractBeanJasperColumn<QuebraMetragemRep>{

	private DateFormat df;
    /**
     * Any value that getQuebraRelatorioString does not match, EXPEDIENTE included, gives the
     * supplier heading.
     */
    private QuebraMetragemReportEnum dmTipoRelatorio = QuebraMetragemReportEnum.EXPEDIENTE;
	
	public QuebraMetragemBeanJasperRep(List<QuebraMetragemRep> list,Locale locale) {
		super(list);
		this.df = DateFormat.getDateInstance(DateFormat.SHORT, locale);
	}

	@Override
	protected Object getValue(QuebraMetragemRep t, int columnIndex) {
		switch (columnIndex) {
		case 0:
			return t.getNrOrdemProducao();
		case 1:
			return t.getCdLetraEmpresa();
		case 2:
			return t.getTxLetraAno();
		case 3:
			return t.getCdTipoOrdemProducao();
		case 4:
			return t.getCdPessoa();
		case 5:
			return t.getNmRazaoSocial();
		case 6:
			// Null optional order fields come back as "" instead of null.
			return t.getNrAno()==null ? "" : t.getNrAno();
		case 7:
			return t.getNrPedido()==null? "" : t.getNrPedido();
		case 8:
			return t.getSqItemPedido() == null ? "" : t.getSqItemPedido();
		case 9:
			// The LocalDate is turned into a java.util.Date at the start of the day so that the
			// locale's DateFormat can print it.
			return t.getDtEntrada() == null ? "" : df.format(t.getDtEntrada().toDateTimeAtStartOfDay().toDate());
		case 10:
			return t.getDtMedicaoSemi() == null ? "" : df.format(t.getDtMedicaoSemi().toDateTimeAtStartOfDay().toDate());
		case 11:
			return t.getDtEncerramento() == null ? "" : df.format(t.getDtEncerramento().toDateTimeAtStartOfDay().toDate());
		case 12:
			return t.getQtGerencial();
		case 13:
			return t.getQtPrincipal();
		case 14:
			return t.getQtPrincipalSemi();
		case 15:
			return t.getDmTipoFaseOp();
		case 16:
			return t.getQtRecorteIni();
		case 17:
			return t.getQtRecorteSemi();
		case 18:
			return t.getQtRecorteExp();
		case 19:
			return t.getQtExpedicao();
		case 20:
			return t.getQtFator();
		case 21:
			return t.getQtFatorSemi();
		case 22:
			return t.getQtFatorReal();
		case 23:
			return t.getUnCdUnidadeMedida();
		case 24:
			return t.getUngCdUnidadeMedida();
		case 25:
			return t.getCdCor();
		case 26:
			return t.getNmCor();
		case 27:
			return t.getCdArtigo();
		case 28:
			return t.getNmArtigo();
		case 29:
			return t.toFormatedString();
		case 30:
			return t.toFormatedStringPedido();
		case 31:
			return t.toFormatedStringArtigoCor();
		case 32:
			return t.toMediaInicio();
		case 33:
			return t.toMediaSemi();
		case 34:
			return t.toMediaExpedicao();
		case 35:
			return t.getQtGerencialSemi();
		case 36:
			return t.getQtGerencialExpedicao();
		case 37:
			// Each call wraps the row's released items in a new inner column model, so this column
			// yields a data source rather than a single value.
			ImpressaoItemLiberadosRepTableModel model = new ImpressaoItemLiberadosRepTableModel(t.getListItemsLiberados()); 
			return new BeanToColumnAdaptDataSource(model);
			
		case 38:
			return null;
		case 39:
			return null;
		case 40:
			return null;
		case 41:
			return null;
		case 42:
			return t.getQtPrincipalScrap();
		case 43:
			return t.getQtGerencialScrap();
		case 44:
			return t.getQtPrincipalRewash();
		case 45:
			return t.getQtGerencialRewash();
		case 46:
			return t.getPeArtigoCompensacao();
			
		case 47:
			// percentage change of the average from the initial to the intermediate stage
		    Double mediaInter = (t.getQtPrincipalSemi().doubleValue() != 0) ?
		    		DecimalUtil.dividir(t.getQtGerencialSemi(), t.getQtPrincipalSemi(), 5).doubleValue() 
		    		: 0d;
	        // Each stage average is the gerencial quantity divided by the principal quantity to 5
	        // places, and is 0 when principal is 0. The change is (intermediate/initial - 1) *
	        // 100, so 120/100 = 1.2 and 132/100 = 1.32 give 1.1, then 0.1, then 10. A zero at any
	        // step gives 0, so a row with no intermediate quantity shows 0, not -100.
	        Double mediaInicial = (t.getQtPrincipal().doubleValue() != 0) ?
	        		DecimalUtil.dividir(t.getQtGerencial(),t.getQtPrincipal(), 5).doubleValue()
	        		: 0d;
	        Double result = (mediaInicial.doubleValue() != 0) ? 
	        		DecimalUtil.dividir(mediaInter, mediaInicial, 5).doubleValue() 
	        		: 0d;
	        result = (result.doubleValue() != 0)?DecimalUtil.subtrair(result, 1, 5).doubleValue() 
	        		: 0d;
	        result = (result.doubleValue() != 0)
	        		? DecimalUtil.multiplicar(result, 100, 5).doubleValue() 
	        		: 0d;
	        return (result.doubleValue() != 0) ? result.doubleValue() : 0d;
		case 48:
			// percentage change of the average from the intermediate to the final stage
			Double mediaFinal = (t.getQtExpedicao().doubleValue() != 0) ?
					DecimalUtil.dividir(t.getQtGerencialExpedicao(), t.getQtExpedicao(), 5).doubleValue() 
					: 0d;
				 // mediaInter and result were declared in case 47; locals share the whole switch
				 // block, so they are reassigned here, and reordering or removing cases needs
				 // care.
				 mediaInter = (t.getQtPrincipalSemi().doubleValue() != 0) ?
				 		DecimalUtil.dividir(t.getQtGerencialSemi(), t.getQtPrincipalSemi(), 5).doubleValue() 
				 		: 0d;
	       // The same chain as case 47, with the final average over the intermediate one.
	       result = (mediaInter.doubleValue() != 0) 
	        		? DecimalUtil.dividir(mediaFinal, mediaInter, 5).doubleValue() 
	    		: 0d;
	        result = (result.doubleValue() != 0)?DecimalUtil.subtrair(result, 1, 5).doubleValue() 
	        		: 0d;
	        result = (result.doubleValue() != 0) 
	        		? DecimalUtil.multiplicar(result, 100, 5).doubleValue()
	        		: 0d;
	        return (result.doubleValue() != 0) ? result.doubleValue() : 0d;
		case 49:
			// percentage change of the average from the initial to the final stage
			mediaFinal = (t.getQtExpedicao().doubleValue() != 0) ?
					DecimalUtil.roundDouble(DecimalUtil.dividir(t.getQtGerencialExpedicao(), t.getQtExpedicao(), 5).doubleValue(), 5).doubleValue() : 0d;
			mediaInicial = (t.getQtPrincipal().doubleValue() != 0) ?
					DecimalUtil.roundDouble(DecimalUtil.dividir(t.getQtGerencial(), t.getQtPrincipal(), 5).doubleValue(), 5).doubleValue() : 0d;
			// Unlike cases 47 and 48, both averages are rounded to 5 places and then compared by
			// DecimalUtil.porcentagemEmRelacao instead of the divide, subtract and multiply chain.
			result = DecimalUtil.porcentagemEmRelacao(mediaFinal, mediaInicial);
			return (result != 0) ? result.doubleValue() : 0d;
		case 50:
			// percentage change of the area from the initial to the intermediate stage
				Double areaInter = t.getQtGerencialSemi();
				Double areaInicial = t.getQtGerencial();
				Double resArea = null;
				
				// Both areas are rounded to 2 places, then area*100/initial - 100 is taken and
				// rounded to 2, so 98.5 against 100 gives -1.5. A zero initial area gives null,
				// not 0.
				if (areaInicial != 0)
					resArea = ((DecimalUtil.roundDouble(areaInter, 2) * 100) / DecimalUtil.roundDouble(areaInicial, 2) - 100);
				return (resArea != null) ? DecimalUtil.roundDouble(resArea,2) : null;

			case 51:
				// percentage change of the area from the intermediate to the final stage
				Double areaFinal = t.getQtGerencialExpedicao();
				areaInter = t.getQtGerencialSemi();
				
				resArea = null;
				
				// Same formula, with the final area measured against the intermediate area; a zero
				// intermediate area gives null.
				if (areaInter != 0)
					resArea = ((DecimalUtil.roundDouble(areaFinal, 2) * 100) / DecimalUtil.roundDouble(areaInter, 2) - 100);
				return (resArea != null) ? DecimalUtil.roundDouble(resArea,2) : null;
			case 52:
				// percentage change of the area from the initial to the final stage
				 areaFinal = t.getQtGerencialExpedicao();
				 areaInicial = t.getQtGerencial();

				 resArea = null;
				
				// Final area against initial area, by the same rounding steps.
				if (areaInicial != 0)
					resArea = ((DecimalUtil.roundDouble(areaFinal, 2) * 100) / DecimalUtil.roundDouble(areaInicial, 2) - 100);
				return (resArea != null) ? DecimalUtil.roundDouble(resArea,2) : null;
				
			case 53:
				return t.getNrExpediente();
			
			case 54:
				return t.getListOpPesoIntermediario();
			
			case 55:
				// The heading text depends on dmTipoRelatorio.
				return getQuebraRelatorioString(t);
				
			case 56:
				return t.getPeQuebraRendimento();
			case 57:
				return t.getQtRejeitadaArea();
			case 58:
				return t.getQtRejeitadaPeca();
			case 59:
				return getPercentualRejeicaoArea(t);
			case 60:			
				return getPercentualRejeicaoPeca(t);
			case 61:
				return getArtigoFormatted(t);
			case 62:
				return getGrupoArtigoFormatted(t);
				
			case 63:
				return t.getPeQtRecorteIni();
			case 64:
				return t.getPeQtRecorteSemi();
			case 65:
				return t.getPeQtRecorteExp();
			case 66:
				return t.getTotalPeQtRecorteIni();
			case 67:
				return t.getTotalPeQtRecorteSemi();
			case 68:
				return t.getTotalPeQtRecorteExp();
				
			case 69:
				return t.getQuebraSemana();
				
				
				
			case 70:
				// Columns 70 to 72 give the same area changes as 50 to 52, but through the private
				// helper, which rounds only the division.
				return porcentagemEmRelacao(t.getQtGerencialSemi(), t.getQtGerencial());
			case 71:
				return porcentagemEmRelacao(t.getQtGerencialExpedicao(), t.getQtGerencialSemi());
			case 72:
				return porcentagemEmRelacao(t.getQtGerencialExpedicao(), t.getQtGerencial());
			case 73:
				// Cut quantity per theoretical weight, to 8 places; the helper turns any failure
				// into 0.
				Double ini = dividir(t.getQtRecorteIni(), t.getVlPesoTeorico());
				return ini;
			case 74:
				Double semi = dividir(t.getQtRecorteSemi(), t.getVlPesoTeoricoSemi());
				return semi;
			case 75:
				Double fin = dividir(t.getQtRecorteExp(), t.getVlPesoTeoricoFinal());
				return fin;
			default:
				return null;
		}
	}
	/**
	 * Any exception thrown by the division gives 0 instead of propagating out to the report.
	 */
	private Double dividir(Number param, Number divisor){
		try {
			return DecimalUtil.dividir(param, divisor, 8);
		} catch (Exception e) {
			return 0d;
		}
	}
	
	/**
	 * valor*100 is divided by divisor to 2 places before 100 is subtracted, so 95 against 100
	 * gives 9500/100 = 95.00, then -5. A zero divisor gives null.
	 */
	private Double porcentagemEmRelacao(double valor, double divisor) {
		if (divisor == 0)
			return null;
		
		return DecimalUtil.dividir(DecimalUtil.multiplicar(valor, 100), divisor, 2) - 100;
		
	}
	
	/**
	 * A null article code gives the upper-cased not-registered message; otherwise the result is
	 * "code-name".
	 */
	private String getArtigoFormatted(QuebraMetragemRep obj){
		return obj.getCdArtigo() == null ? DefaultMessages.get("NAO_CADASTRADO").toUpperCase() :
			obj.getCdArtigo() + "-" + obj.getNmArtigo();
	}
	
	private String getGrupoArtigoFormatted(QuebraMetragemRep obj){
		return obj.getCdGrupoArtigo() == null ? DefaultMessages.get("NAO_CADASTRADO").toUpperCase() :
			obj.getCdGrupoArtigo() + "-" + obj.getNmGrupoArtigo();
	}
	
	/**
	 * Rejected pieces as a percentage of the initial pieces, to 4 places; null inputs give 0.
	 * As in the area version, zero initial pieces give 0.
	 */
	private Double getPercentualRejeicaoPeca(QuebraMetragemRep obj){	     
		Double pecasIniciais = obj.getQtPrincipal();
	     if (pecasIniciais != null && obj.getQtRejeitadaPeca() != null){
	        Double resultado = DecimalUtil.multiplicar(obj.getQtRejeitadaPeca(), 100, 4);
	        if(resultado != null && pecasIniciais != 0){
	           resultado = DecimalUtil.dividir(resultado, pecasIniciais, 4);
	           return resultado;
	        }
	     }
	     return new Double(0);
	}
	
	/**
	 * The rejected area times 100, to 4 places, is divided by the initial area to 4 places; 5
	 * rejected of 200 gives 500/200 = 2.5. Null inputs or a zero initial area give 0.
	 */
	private Double getPercentualRejeicaoArea(QuebraMetragemRep obj){
		Double areaInicial = obj.getQtGerencial();
		if (areaInicial != null && obj.getQtRejeitadaArea() != null){
			Double resultado = DecimalUtil.multiplicar(obj.getQtRejeitadaArea(), 100, 4);
			if (resultado != null){
				if (areaInicial != 0)
					return DecimalUtil.dividir(resultado, areaInicial, 4);
			}
		}
		return new Double(0);
	}

	/**
	 * CLIENTE_OP calls toString on cdPessoa, so that report type needs a person code. The final
	 * branch prints the label followed by nothing when the supplier code is null.
	 */
	private String getQuebraRelatorioString(QuebraMetragemRep t) {
		if (QuebraMetragemReportEnum.CLIENTE_OP.equals(dmTipoRelatorio)) {
			return DefaultMessages.get("CLIENTE").toUpperCase() + ": " + t.getCdPessoa().toString() + " - " + t.getNmRazaoSocial();
		} else if (QuebraMetragemReportEnum.ARTIGO_OP.equals(dmTipoRelatorio) || QuebraMetragemReportEnum.SINTETICO_ARTIGO.equals(dmTipoRelatorio))
			return DefaultMessages.get("ARTIGO").toUpperCase() + ": " + t.getCdArtigo() + " - " + t.getNmArtigo();
		else if (QuebraMetragemReportEnum.SINTETICO_GRUPO_ARTIGO.equals(dmTipoRelatorio))
			return DefaultMessages.get("GRUPO_ARTIGO").toUpperCase() + ": " + (t.getCdGrupoArtigo() == null ? 
					DefaultMessages.get("NAO_CADASTRADO").toUpperCase() : 
						t.getCdGrupoArtigo() + " - " + t.getNmGrupoArtigo());
		else if (QuebraMetragemReportEnum.ANIMAL_BASE_OP.equals(dmTipoRelatorio))
			return DefaultMessages.get("ANIMAL_BASE").toUpperCase() + ": " + t.getCdAnimalBase() + " - " + 
					t.getNmAnimalBase();
		else {
			return DefaultMessages.get("FORNECEDOR").toUpperCase() + ": " +  (t.getCdFornecedorExpediente() == null ? "" : 
						t.getCdFornecedorExpediente().toString() + " - " + t.getNmFornecedorExpediente());
		}
	}
	
	/**
	 * Maps ItemAberturaOpRepView rows to seven columns; position i in getColumnNames must match
	 * case i in getValue.
	 */
	private class ImpressaoItemLiberadosRepTableModel extends AbstractBeanJasperColumn<ItemAberturaOpRepView>{

		public ImpressaoItemLiberadosRepTableModel(List<ItemAberturaOpRepView> list) {
			super(list);
		}

		@Override
		public String[] getColumnNames() {
			return new String[]{"cdProduto","sumIaopQuantidade","sumIaopQuantidadeGer","vlPesoReal","nrPedidoCliente","idOrdemProducao","txOrdemProducao"};
		}

		@Override
		protected Object getValue(ItemAberturaOpRepView t, int columnIndex) {
			switch (columnIndex) {
			case 0:
				return t.getCdProduto();
			case 1:
				return t.getSumIaopQuantidade();
			case 2:
				return t.getSumIaopQuantidadeGer();
			case 3:
				return t.getVlPesoReal();
			case 4:
				return t.getNrPedidoCliente();
			case 5:
				return t.getIdOrdemProducao();
			case 6:
				return t.getTxOrdemProducao();
			default:
				return null;
			}
		}
		
	}
	
	/**
	 * Changes only the heading produced for column 55.
	 */
	public void setDmTipoRelatorio(QuebraMetragemReportEnum dmTipoRelatorio) {
		this.dmTipoRelatorio = dmTipoRelatorio;
	}
}
