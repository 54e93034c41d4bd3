/*
 * Defines a searchable pick list of stock operations. getParameters builds the named filter slots,
 * getQuery turns whichever slots hold values into an HQL query over OperacaoEstoque with its
 * origin and destination locations and their deposits, and the inner view formats the five
 * selected columns. getParameters must run before getQuery, because getQuery reads the parameters
 * array that only getParameters fills. The query always limits results to operations linked to the
 * current user, or to all operations when that user has no links, and sorts them by movement and
 * name.
 */
package com.belrifen.antara.materiais.estoque.lookup;

import com.belrifen.antara.enums.EntradaSaidaTransferencia;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.StatusMovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.apache.commons.lang.StringUtils;

public class OperacaoEstoqueLookup extends AbstractLookupDefinition<OperacaoEstoque>{

	public static final String PARAMETER_MOVIMENTO = "dmMovimento";
	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	public static final String PARAMETER_CONTROLE_ESTOQUE = "dmControleEstoque";
	public static final String PARAMETER_TIPO_MOVIMENTO = "dmTipoMovimento";
	public static final String PARAMETER_DM_SITUACAO = "dmSituacao";
	public static final String PARAMETER_IDS = "idsOperacoesEstoques";
	public static final String PARAMETER_LOCALIZACAO_ESTOQUE = "localizacaoEstoque";
	public static final String PARAMETER_CDS_ESTRUTURADOS_SINTETICOS = "cdsEstruturadosSinteticos";
	public static final String PARAMETER_DEPOSITO_ORIGEM = "depositoOrigem";
	public static final String PARAMETER_DEPOSITO_DESTINO = "depositoDestino";
	public static final String PARAMETER_TIPO_ESTOQUE_ORIGEM = "proprioTerceiroOrigem";
	public static final String PARAMETER_TIPO_ESTOQUE_DESTINO = "proprioTerceiroDestino";
	public static final String PARAMETER_EH_COURO = "naoEhCouro";
	public static final String PARAMETER_CD_PROGRAMA = "cdPrograma";
	public static final String PARAMETER_CDS_TIPOS_OPS = "cdsTiposOPs";
	public static final String PARAMETER_STATUS_MOVIMENTO_ESTOQUE = "statusMovimentoEstoque";

	/**
	 * Filled lazily by getParameters. getQuery reads the slots by position, so the indexes 0 to 17
	 * used there must stay in step with the order built below.
	 */
	private LookupParameter[] parameters;

	public OperacaoEstoqueLookup() {
		// Every instance passes its lookup results through OperacaoEstoqueInitializer, which is
		// set once here.
		setInitializer(new OperacaoEstoqueInitializer());
	}
	
	@Override
	public OperacaoEstoque getBean() {
		return new OperacaoEstoque();
	}

	public String getName(){
		return "operacaoEstoque";
	}

	@Override
	public LookupParameter[] getParameters() {
		if (parameters == null) {
			 // The size 18 covers the sixteen named constants plus identifier and filter. Adding a
			 // parameter means growing this array and adding the matching index check in getQuery.
			 parameters = new LookupParameter[18];
			 parameters[0] = new LookupParameter("identifier");
			 parameters[1] = new LookupParameter("filter");
			 parameters[2] = new LookupParameter(PARAMETER_MOVIMENTO);
			 parameters[3] = new LookupParameter(PARAMETER_CD_EMPRESA);
			 parameters[4] = new LookupParameter(PARAMETER_CONTROLE_ESTOQUE);
			 parameters[5] = new LookupParameter(PARAMETER_TIPO_MOVIMENTO);
			 parameters[6] = new LookupParameter(PARAMETER_DM_SITUACAO);
			 parameters[7] = new LookupParameter(PARAMETER_IDS);
			 parameters[8] = new LookupParameter(PARAMETER_LOCALIZACAO_ESTOQUE);
			 parameters[9] = new LookupParameter(PARAMETER_CDS_ESTRUTURADOS_SINTETICOS);
			 parameters[10] = new LookupParameter(PARAMETER_DEPOSITO_ORIGEM);
			 parameters[11] = new LookupParameter(PARAMETER_DEPOSITO_DESTINO);
			 parameters[12] = new LookupParameter(PARAMETER_TIPO_ESTOQUE_ORIGEM);
			 parameters[13] = new LookupParameter(PARAMETER_TIPO_ESTOQUE_DESTINO);
			 parameters[14] = new LookupParameter(PARAMETER_EH_COURO);
			 parameters[15] = new LookupParameter(PARAMETER_CD_PROGRAMA);
			 parameters[16] = new LookupParameter(PARAMETER_CDS_TIPOS_OPS);
			 parameters[17] = new LookupParameter(PARAMETER_STATUS_MOVIMENTO_ESTOQUE);
		}

		return parameters;
	}

	@Override
	public String getQuery() {
		StringBuilder hql = new StringBuilder("");
		hql.append("select opes.idOperacaoEstoque ");
		hql.append("     , opes.nmOperacaoEstoque ");
		hql.append("     , opes.dmMovimento ");
		// Columns 3 and 4 show each location as its name followed by its dmAnaliticoSintetico flag
		// in parentheses, for example a name followed by (S).
		hql.append("     , loor.nmLocalizacaoEstoque || ' (' || loor.dmAnaliticoSintetico  || ')' ");
		hql.append("     , lode.nmLocalizacaoEstoque || ' (' || lode.dmAnaliticoSintetico  || ')' ");
		hql.append(" from OperacaoEstoque as opes");
		hql.append(" left join opes.localizacaoDestino as lode ");
		// depor is joined from loor (origin) and depde from lode (destination), so the
		// depositoOrigem filter below compares against the origin's deposit.
		hql.append(" left join opes.localizacaoOrigem as loor ");
		hql.append(" left join loor.deposito as depor ");
		hql.append(" left join lode.deposito as depde ");
		// 1=1 lets every optional filter below start with "and", whatever subset of them is
		// present.
		hql.append(" where 1=1");

		// An exact identifier wins over the text filter. When both are set, only the identifier
		// condition is added and :filter is not used.
		if (parameters[0].getValue() != null) {
			hql.append(" and opes.idOperacaoEstoque = :identifier ");
		} else if (parameters[1].getValue() != null) {
			hql.append(" and opes.nmOperacaoEstoque like :filter ");
		}
		
		if (parameters[2].getValue() != null) {
			// dmMovimento and dmTipoMovimento are matched with in (...), so their values can be
			// lists of codes as well as single codes.
			hql.append(" and opes.dmMovimento in (:dmMovimento) ");
		}
		if (parameters[3].getValue() != null) {
			hql.append(" and opes.empresa.cdEmpresa = :cdEmpresa ");
		}
		if (parameters[4].getValue() != null) {
			hql.append(" and opes.dmControleEstoque = :dmControleEstoque ");
		}
		if (parameters[5].getValue() != null) {
			hql.append(" and opes.dmTipoMovimento in (:dmTipoMovimento) ");
		}

		if (parameters[6].getValue() != null) {
			hql.append(" and opes.dmSituacao = :dmSituacao ");
		}
		if (parameters[7].getValue() != null) {
			hql.append(" and opes.idOperacaoEstoque in (:idsOperacoesEstoques) ");
		}

		// With both values set, an operation matches if its origin or its destination is either
		// the analytic location itself ('A') or a synthetic location ('S') whose
		// cdEstruturaEditado is in the list.
		if(parameters[8].getValue() != null && parameters[9].getValue() != null)
		{
			hql.append(" and (((loor.dmAnaliticoSintetico = 'A' and loor = :localizacaoEstoque) ");
			hql.append("    or (loor.dmAnaliticoSintetico = 'S' and loor.cdEstruturaEditado in ( :cdsEstruturadosSinteticos ))) ");
			hql.append("   or ((lode.dmAnaliticoSintetico = 'A' and lode = :localizacaoEstoque) ");
			hql.append("    or (lode.dmAnaliticoSintetico = 'S' and lode.cdEstruturaEditado in ( :cdsEstruturadosSinteticos )))) ");
		}
		else
		{
			// With only one of the two values set, only its half of the condition is built. With
			// neither set, no location filter is added.
			if(parameters[8].getValue() != null && parameters[9].getValue() == null)
			{
				hql.append(" and ((loor.dmAnaliticoSintetico = 'A' and loor = :localizacaoEstoque) ");
				hql.append("   or (lode.dmAnaliticoSintetico = 'A' and lode = :localizacaoEstoque)) ");
			}
			else if(parameters[8].getValue() == null && parameters[9].getValue() != null)
			{
				hql.append(" and ((loor.dmAnaliticoSintetico = 'S' and loor.cdEstruturaEditado in ( :cdsEstruturadosSinteticos )) ");
				hql.append("   or (lode.dmAnaliticoSintetico = 'S' and lode.cdEstruturaEditado in ( :cdsEstruturadosSinteticos ))) ");
			}
		}
		
		if (parameters[10].getValue() != null) {
			hql.append(" and depor = :depositoOrigem ");
		}
		
		if (parameters[11].getValue() != null) {
			hql.append(" and depde = :depositoDestino ");
		}
		
		// naoEhCouro chooses between filters. Null or SIM applies the proprioTerceiro equality
		// filters for origin and destination, and NAO replaces them with the subqueries below. Any
		// other value adds neither.
		Object simNaoEnum = parameters[14].getValue();
		if(simNaoEnum == null || SimNao.SIM.equals(simNaoEnum))
		{
			if (parameters[12].getValue() != null) {
				hql.append(" and loor.proprioTerceiro = :proprioTerceiroOrigem ");
			}
			
			if (parameters[13].getValue() != null) {
				hql.append(" and lode.proprioTerceiro = :proprioTerceiroDestino ");
			}
		}
		
		if(simNaoEnum != null && SimNao.NAO.equals(simNaoEnum))
		{
			// Under NAO, each side passes when its location is absent, or when the operation's
			// dmControleEstoque is 'O', or when it is 'C' and that location's proprioTerceiro is
			// 'T'.
			hql.append(" and ( lode is null or exists ( ");
			hql.append("\t\tselect\t1 ");
			hql.append("\t\tfrom LocalizacaoEstoque lode1 ");
			hql.append("\t\twhere lode1 = lode ");
			hql.append("\t\tand ( (lode1.proprioTerceiro = 'T'\tand opes.dmControleEstoque = 'C') or (opes.dmControleEstoque = 'O' ) ) ");
			hql.append("\t)) ");
			hql.append("\tand ( loor is null or exists ( ");
			hql.append("\t\tselect\t1 ");
			hql.append("\t\tfrom LocalizacaoEstoque loor1 ");
			hql.append("\t\twhere loor1 = loor ");
			hql.append("\t\tand ( (loor1.proprioTerceiro = 'T'\tand opes.dmControleEstoque = 'C') or (opes.dmControleEstoque = 'O' ) ) ");
			hql.append("\t))\t");
		}
		
		// The cdPrograma value must be a String. Blank text counts as absent, so no program filter
		// is added.
		String cdPrograma = (String) parameters[15].getValue();
		if (StringUtils.isNotBlank(cdPrograma)) {
			// Keeps operations that a SugestaoOperacaoEstoque of the same company and of program
			// :cdPrograma references through any of its five operation joins.
			hql.append(" and exists ( from SugestaoOperacaoEstoque suoe ");
			hql.append(" \t\t\t\t\tleft join suoe.operacaoEstoqueSaida opesSaida ");
			hql.append(" \t\t\t\t\tleft join suoe.operacaoEstoqueRegularizacaoSaida opesRegSaida ");
			hql.append(" \t\t\t\t\tleft join suoe.operacaoEstoqueTransferencia opesTrans ");
			hql.append(" \t\t\t\t\tleft join suoe.operacaoEstoqueEntrada opesEntrada ");
			hql.append(" \t\t\t\t\tleft join suoe.operacaoEstoqueRegularizacaoEntrada opesRegEntrada ");
			hql.append(" \t\t\t\t\tleft join suoe.tipoOrdemProducao tiop ");
			hql.append(" \t\t\t\t\tinner join suoe.empresa suem ");
			hql.append(" \t\t\t\t\tinner join suoe.programa prog ");
			hql.append(" \t\t\t\t\twhere 1=1 ");
			hql.append("\t\t\t\t\tand suem.cdEmpresa = opes.empresa.cdEmpresa   ");
			hql.append("\t\t\t\t\tand ( opes.idOperacaoEstoque = opesSaida.idOperacaoEstoque OR ");
			hql.append("\t\t\t\t\topes.idOperacaoEstoque = opesRegSaida.idOperacaoEstoque OR ");
			hql.append("\t\t\t\t\topes.idOperacaoEstoque = opesEntrada.idOperacaoEstoque OR ");
			hql.append("\t\t\t\t\topes.idOperacaoEstoque = opesRegEntrada.idOperacaoEstoque OR ");
			hql.append("\t\t\t\t\topes.idOperacaoEstoque = opesTrans.idOperacaoEstoque )  ");
			hql.append(" \t\t\t\t\tand prog.cdPrograma = :cdPrograma ");
			
			// Production order type codes only apply inside the program subquery, so cdsTiposOPs
			// has no effect without cdPrograma. HQLRangeParser turns the range text into a
			// condition on tiop.cdTipoOrdemProducao.
			String cdsTiposOPs = (String) parameters[16].getValue();
			if(StringUtils.isNotBlank(cdsTiposOPs)){
				HQLRangeParser parser = new HQLRangeParser();
				parser.parse("tiop.cdTipoOrdemProducao", cdsTiposOPs, false);
				hql.append(" and ").append(parser.hql());
			}
			
			hql.append(" ) ");	
		}
		
		// The value must be a StatusMovimentoEstoque, or this cast throws ClassCastException.
		StatusMovimentoEstoque statusMovimentoEstoque = (StatusMovimentoEstoque) parameters[17].getValue(); 
		if(statusMovimentoEstoque != null){
			hql.append(" and opes.dmStatusMovimentoEstoque = :statusMovimentoEstoque ");
		}
		
		// An operation is listed if the user named by :username is linked to it in
		// UsuarioOperacaoEstoque. If that user has no links at all, every operation passes.
		// :username is not among the parameters built above.
		hql.append("and ((opes.idOperacaoEstoque in (select usoe.operacaoEstoque.idOperacaoEstoque  ");
		hql.append("\t\t\t\t from UsuarioOperacaoEstoque as usoe  ");
		hql.append("\t\t\t\t where usoe.usuarioAntara.nmUsuario = :username)) ");
	    hql.append("\tor (not exists (select uope  ");
	    hql.append("\t\t\tfrom UsuarioOperacaoEstoque as uope  ");
	    hql.append("\t\t\twhere uope.usuarioAntara.nmUsuario = :username)) ");
		hql.append(") ");
		
		hql.append( " order by opes.dmMovimento, opes.nmOperacaoEstoque ");
		return hql.toString();
	}

	@Override
	public LookupView getView() {
		return new OperacaoEstoqueView();
	}

	/**
	 * Each result row is an Object[] in select order: id, name, movement code, origin label and
	 * destination label.
	 */
	class OperacaoEstoqueView extends AbstractLookupView{

		@Override
		public int getWidth() {
			return 600;
		}
		
		@Override
		public int getColumnWidth(int column) {
			// There is one width per column index from 0 to 4. Any other index throws
			// ArrayIndexOutOfBoundsException.
			int[] columnWidth = {30, 200, 50, 100, 100};
			return columnWidth[column];
		}
		

		@Override
		public int getColumnCount() {
			return 5;
		}


		@Override
		public Object getValue(Object bean, int column) {
			Object[] row = (Object[]) bean;
			
			if (column == 2) {
				// The raw dmMovimento code is replaced by its readable meaning from the
				// EntradaSaidaTransferencia movement domain. Other columns are returned exactly as
				// selected.
				return EntradaSaidaTransferencia.movimentoEstoque().getDomainOption(row[column]).getMeaning();
			}
			return row[column];
		}

		@Override
		public String getColumnName(int column) {
			switch (column) {
			case 0:
				return DefaultMessages.get("CODIGO");
			case 1:
				return DefaultMessages.get("DESCRICAO");
			case 2:
				return DefaultMessages.get("MOVIMENTO");
			case 3:
				return DefaultMessages.get("LOCALIZACAO_ORIGEM");
			case 4:
				return DefaultMessages.get("LOCALIZACAO_DESTINO");
			default:
				return null;
			}
		}
		
		@Override
		public boolean canAddNewRecords() {
			return true;
		}
		
		@Override
		public Object getNewRecordIdentifier() {
			// New records are identified by this fully qualified form class name.
			return "com.belrifen.antara.materiais.estoque.cliente.OperacaoEstoqueFrm";
		}
	}

}
