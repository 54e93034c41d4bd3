/*
 * Defines the "operacao" lookup: getParameters builds an 18-slot parameter array once, getQuery
 * turns the slots that hold values into HQL conditions, OperacaoView shows four columns of each
 * result row, and OperInitializer loads the lazy associations of a chosen Operacao. getQuery reads
 * the parameters field directly, so getParameters must have run before it or the first index
 * access throws a NullPointerException. Each result row is an Object[] of idOperacao, cdOperacao,
 * nmOperacaoEmpresa, nmTipoOperacao and dmSituacao, and the view skips the id at index 0. Each
 * named HQL parameter, such as :cdEmpresa or :filter, carries the name of one LookupParameter
 * slot.
 */
package com.belrifen.antara.industrial.engenharia.lookup;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoDetalhe;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class OperacaoLookup extends AbstractLookupDefinition<Operacao> {

	/**
	 * These names are also the HQL named parameters in getQuery, so renaming one means changing
	 * the matching ":name" in the query text.
	 */
	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	public static final String PARAMETER_TIPO_FLUXO_MEDICAO = "tipoFluxoMedicao";
	public static final String PARAMETER_OPERACAO_COM_ORIGEM = "operacaoOrigem";
	public static final String PARAMETER_TIPO_FLUXO = "tipoFluxo";
	public static final String PARAMETER_SEM_TIPO_FLUXO = "semTipoFluxo";
	public static final String PARAMETER_APENAS_CO_PRODUTO = "coProduto";
	public static final String PARAMETER_OPERACAO_FULAO = "operacaoFulao";
	public static final String PARAMETER_ORDEM_PRODUCAO = "ordemProducao";
	public static final String PARAMETER_ORDEM_PRODUCAO_PROGRAMACAO = "opProgramacao";
	public static final String PARAMETER_ID_OPERACAO_ORIGEM = "idOperacaoOrigem";
	public static final String PARAMETER_MAQUINA = "maquina";
	public static final String PARAMETER_SITUACAO = "dmSituacao";
	public static final String PARAMETER_OPERACAO_INFORME = "operacaoInforme";
	public static final String PARAMETER_TIPO_FORMULA = "tipoFormula";
	public static final String PARAMETER_ID_ESTRUTURA_GERENCIAL = "idEstruturaGerencial";
	public static final String PARAMETER_DM_TIPO_OPERACAO = "dmTipoOperacao";

	/**
	 * Built lazily and shared by getParameters and getQuery; getQuery reads slots by index, so
	 * each slot's position is part of the contract.
	 */
	private LookupParameter[] parameters;

	public OperacaoLookup() {
		// Registers the initializer that loads associations of a selected Operacao before it is
		// handed back.
		setInitializer(new OperInitializer());
	}

	@Override
	public Operacao getBean() {
		return new Operacao();
	}

	@Override
	public String getName() {
		return "operacao";
	}

	@Override
	public LookupParameter[] getParameters() {
		if(parameters == null){
			// The size must be one more than the highest index getQuery reads; slot order differs
			// from the constant declaration order (slot 12 is semTipoFluxo, slot 17 is
			// opProgramacao).
			parameters = new LookupParameter[18];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA);
			parameters[3] = new LookupParameter(PARAMETER_TIPO_FLUXO_MEDICAO);
			parameters[4] = new LookupParameter(PARAMETER_OPERACAO_COM_ORIGEM);
			parameters[5] = new LookupParameter(PARAMETER_TIPO_FLUXO);
			parameters[6] = new LookupParameter(PARAMETER_OPERACAO_FULAO);
			parameters[7] = new LookupParameter(PARAMETER_APENAS_CO_PRODUTO);
			parameters[8] = new LookupParameter(PARAMETER_ORDEM_PRODUCAO);
			parameters[9] = new LookupParameter(PARAMETER_ID_OPERACAO_ORIGEM);
			parameters[10] = new LookupParameter(PARAMETER_MAQUINA);
			parameters[11] = new LookupParameter(PARAMETER_SITUACAO);
			parameters[12] = new LookupParameter(PARAMETER_SEM_TIPO_FLUXO);
			parameters[13] = new LookupParameter(PARAMETER_OPERACAO_INFORME);
			parameters[14] = new LookupParameter(PARAMETER_TIPO_FORMULA);
			parameters[15] = new LookupParameter(PARAMETER_ID_ESTRUTURA_GERENCIAL);
			parameters[16] = new LookupParameter(PARAMETER_DM_TIPO_OPERACAO);
			parameters[17] = new LookupParameter(PARAMETER_ORDEM_PRODUCAO_PROGRAMACAO);
			
		}
		return parameters;
	}

	@Override
	public String getQuery() {
		StringBuilder hql = new StringBuilder();
		hql.append("select oper.idOperacao ");
		hql.append("      ,oper.cdOperacao ");
		hql.append("      ,opem.nmOperacaoEmpresa ");
		hql.append("      ,tiop.nmTipoOperacao ");
		hql.append("      ,oper.dmSituacao ");
		hql.append("from Operacao as oper ");
		hql.append("inner join oper.tipoOperacao as tiop ");
		hql.append("left join oper.tipoOperacao as tiop ");
		hql.append("left join oper.operacoesEmpresas as opem ");
		hql.append("left join opem.estruturaGerencial as esge ");
		hql.append("left join opem.empresa as empr ");
		// With "1 = 1" in place, every optional condition below can start with "and" whatever
		// combination of slots is set.
		hql.append("where 1 = 1 ");

		// The origin conditions are nested here, so a value in slot 4 or 9 has no effect unless
		// cdEmpresa is also set.
		if (parameters[2].getValue() != null) {
			hql.append(" and empr.cdEmpresa = :cdEmpresa ");
			if (parameters[4].getValue() != null) {
				// Slot 4 must hold a Boolean; true keeps company rows that have an origin
				// operation, false keeps those without one.
				if ((Boolean) parameters[4].getValue()) {
					hql.append("  and opem.operacaoOrigem is not null ");
				} else {
					hql.append("  and opem.operacaoOrigem is null ");
				}
			}
			if(parameters[9].getValue() != null){
				hql.append("  and opem.operacaoOrigem = :idOperacaoOrigem ");
			}
		}


		// The identifier wins over the filter; with only a filter, the name searched depends on
		// the company, e.g. filter set and cdEmpresa null gives "oper.nmOperacao like :filter",
		// filter and cdEmpresa set gives "opem.nmOperacaoEmpresa like :filter".
		if (parameters[0].getValue() != null) {
			hql.append("  and oper.cdOperacao = :identifier ");
		} else if (parameters[1].getValue() != null && parameters[2].getValue() == null) {
			hql.append("  and oper.nmOperacao like :filter ");
		} else if (parameters[1].getValue() != null) {
			hql.append("  and opem.nmOperacaoEmpresa like :filter ");
		}

		if (parameters[3].getValue() != null) {
			// The value is bound to an "in (...)" list, so it is expected to be a collection of
			// flow types.
			hql.append("  and oper.tipoOperacao.dmTipoFluxo in (:tipoFluxoMedicao) ");
		}

		if (parameters[5].getValue() != null) {
			hql.append("  and oper.tipoOperacao.dmTipoFluxo in (:tipoFluxo) ");
		}
		// Only a true value adds the condition; false and null both leave the query unrestricted.
		if(parameters[6].getValue() != null && ((Boolean) parameters[6].getValue()).booleanValue()){
			hql.append("  and oper.tipoOperacao.dmTipoFormula in ('F','A') ");
		}

		if(parameters[7].getValue() != null && ((Boolean) parameters[7].getValue()).booleanValue()){
			hql.append("  and oper.tipoOperacao.dmCoProduto = 'S' ");
		}
		
		if(parameters[8].getValue() != null){
			// Keeps only operations that appear among the operacionais of the production order
			// bound to :ordemProducao.
			hql.append("  and oper.idOperacao in (select o.idOperacao ");
			hql.append("            from  OrdemProducao as op ");
			hql.append("            inner join  op.operacionais operacionais ");
			hql.append("            inner join  operacionais.operacao o ");
			hql.append("            where o.idOperacao = oper.idOperacao ");
			hql.append("            and   op = :ordemProducao )");
		}

		if(parameters[10].getValue() != null){
			// Keeps only operations that have a MaquinaOperacao link to the machine bound to
			// :maquina.
			hql.append("  and exists (select maop.idMaquinaOperacao ");
			hql.append("              from   MaquinaOperacao as maop ");
			hql.append("              where  maop.operacao = oper ");
			hql.append("                and  maop.maquina = :maquina ) ");
		}
		
		if(parameters[11].getValue() != null){
			hql.append("  and oper.dmSituacao = :dmSituacao ");
		}
		
		// The inverse of the tipoFluxo slot: flow types in this list are excluded.
		if (parameters[12].getValue() != null) {
			hql.append("  and oper.tipoOperacao.dmTipoFluxo not in (:semTipoFluxo) ");
		}

		if(parameters[13].getValue() != null){
			// Keeps operations that have an OperacaoInforme whose dmOperacaoInforme equals
			// :operacaoInforme.
			hql.append(" and exists ( select opin.idOperacaoInforme ");
			hql.append("             from   OperacaoInforme as opin ");
			hql.append("             where  opin.operacao = oper ");
			hql.append("\t\t\t and    opin.dmOperacaoInforme = :operacaoInforme ");
			hql.append("           )");
		}
		
		if(parameters[14].getValue() != null){
			hql.append(" and tiop.dmTipoFormula = :tipoFormula ");
		}
		
		if(parameters[15].getValue() != null){
			hql.append(" and esge.idEstruturaGerencial = :idEstruturaGerencial ");
		}
		
		if(parameters[16].getValue() != null){
			// The trimmed string is parsed into an HQL condition on tiop2.dmTipoFluxo; its text is
			// concatenated into the query instead of being bound as a named parameter.
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("tiop2.dmTipoFluxo", ((String) parameters[16].getValue()).trim(), false); 

			hql.append(" and tiop.idTipoOperacao in ( select tiop2.idTipoOperacao from TipoOperacao tiop2 ");
			hql.append(" \t\t\t\t\t\t\t  where 1=1   ");
			hql.append(" \t\t\t\t\t\t\t  and " + parser.hql() + " ) ");
		}
		
		if(parameters[17].getValue() != null){
			// Keeps operations reached through the programacoes of the production order bound to
			// :opProgramacao.
			hql.append("  and oper.idOperacao in (select o.idOperacao ");
			hql.append("            from  OrdemProducao as op ");
			hql.append("            inner join  op.programacoes prog ");
			hql.append("            inner join  prog.operacao o ");
			hql.append("            where op = :opProgramacao ) ");
		}
		
		
		
		return hql.toString();
	}

	@Override
	public LookupView getView() {
		return new OperacaoView();
	}

	class OperacaoView extends AbstractLookupView{

		public int getColumnWidth(int column) {
			// One width per column 0 to 3; the array must have as many entries as getColumnCount
			// returns.
			int[] columnWidth = { 50, 200, 160 ,80};
			return columnWidth[column];
		}

		public int getWidth() {
			return 500;
		}

		public String getColumnName(int column) {
			switch (column) {
			case 0:
				return DefaultMessages.get("CODIGO");

			case 1:
				return DefaultMessages.get("DESCRICAO");

			case 2:
				return DefaultMessages.get("TIPO_OPERACAO");

			case 3:
				return DefaultMessages.get("SITUACAO");
			}
			return null;
		}

		public int getColumnCount() {
			return 4;
		}

		public Object getValue(Object bean, int col) {
			// Index col + 1 skips the id, e.g. col 1 reads operacao[2], nmOperacaoEmpresa, which
			// is null when the left join found no company row.
			Object[] operacao = (Object[]) bean;
			if(col ==3){
				// Column 3 reads operacao[4], dmSituacao, and shows the meaning of its
				// AtivoInativo domain option instead of the raw code.
				return AtivoInativo.ativoInativoDomain().getDomainOption(operacao[col + 1]).getMeaning();
			}
			return operacao[col+1];
		}

		public boolean canAddNewRecords() {
			return true;
		}

		public Object getNewRecordIdentifier() {
			// Identifier of the form class opened when the user adds a new record from the lookup.
			return "com.belrifen.antara.industrial.engenharia.cliente.OperacaoFrm";
		}
	}

	class OperInitializer implements LookupInitializer<Operacao>{

		/**
		 * Hibernate.initialize forces each lazy association to load, so callers can read the type,
		 * companies and details without further lazy loading.
		 */
		public Operacao initialize(Operacao operacao) {
			Hibernate.initialize(operacao.getTipoOperacao());
			
			if(CollectionsUtil.isNotEmpty(operacao.getOperacoesEmpresas())){
				for (OperacaoEmpresa operacaoEmpresa : operacao.getOperacoesEmpresas()) {
					Hibernate.initialize(operacaoEmpresa);
					Hibernate.initialize(operacaoEmpresa.getEmpresa());
					try{
						// Called once per company; whatever isProgramacaoPorQuilo returns for that
						// company is passed to Hibernate.initialize.
						Hibernate.initialize(operacao.isProgramacaoPorQuilo(operacaoEmpresa.getEmpresa()));
					}catch (Throwable e){
						
					}
				}
			}
			// Each detail loads its instruction grouping, instruction and unit of measure.
			if(CollectionsUtil.isNotEmpty(operacao.getOperacoesDetalhes())){
				for (OperacaoDetalhe detalhe : operacao.getOperacoesDetalhes()) {
					Hibernate.initialize(detalhe.getAgrupamentoOperacaoInstrucao());
					Hibernate.initialize(detalhe.getOperacaoInstrucao());
					Hibernate.initialize(detalhe.getUnidadeMedida());
				}
			}
			return operacao;
		}
		
	}
}
