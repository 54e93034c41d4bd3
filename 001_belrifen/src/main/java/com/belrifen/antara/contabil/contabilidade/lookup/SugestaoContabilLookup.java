/*
 * Defines the accounting-suggestion search. getParameters creates, once, a seven-slot parameter
 * array. getQuery then reads that array by index to build an HQL query over active suggestions, so
 * getParameters must run before getQuery. The nested view turns each returned three-value row into
 * grid cells, and the initializer loads a chosen suggestion's lazy associations. A suggestion is
 * listed only when its account lines fit the company given as companyCode and, when an event or
 * current account is supplied, when its links to them allow it.
 */
package com.belrifen.antara.contabil.contabilidade.lookup;

import com.belrifen.antara.contabil.contabilidade.domain.BaseRateio;
import com.belrifen.antara.contabil.contabilidade.domain.EstruturaEmpresa;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabilConta;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

/**
 * Lookup de "sugestoesContabeis"
 * 
 * @see com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil
 */
public class SugestaoContabilLookup extends AbstractLookupDefinition<SugestaoContabil> {

	/**
	 * Names of the optional parameters; each must match the placeholder of the same name in
	 * getQuery and the slot index it is read from there.
	 */
	public static final String PARAMETER_CD_ORIGEM_SISTEMA = "cdOrigemSistema";

	public static final String PARAMETER_LANCA_CONTABILIDADE = "lancaContabilidade";
	
	public static final String PARAMETER_ORIGEM_CONTABIL_ENUM = "origemContabil";
	
	public static final String PARAMETER_ID_EVENTO_FINANCEIRO = "idEventoFinanceiro";
	
	public static final String PARAMETER_ID_CONTA_CORRENTE = "idContaCorrente";

	/**
	 * Created on the first call to getInitializer and reused on later calls.
	 */
	private LookupInitializer<SugestaoContabil> sugestaoContabilInitializer;

	/**
	 * Filled by getParameters and read by position in getQuery, which checks slots 0 to 6.
	 * Reordering the array changes which clause each value switches on.
	 */
	private LookupParameter[] parameters;

	@Override
	public SugestaoContabil getBean() {
		return new SugestaoContabil();
	}

	@Override
	public String getName() {
		return "sugestaoContabil"; //$NON-NLS-1$
	}

	@Override
	public LookupParameter[] getParameters() {
		if ( parameters == null ) {
			// Slots 0 and 1 hold the code and text searches; slots 2 to 6 hold the named filters
			// in the order of the constants above.
			parameters = new LookupParameter[ 7 ];
			parameters[ 0 ] = new LookupParameter( "identifier", false );
			parameters[ 1 ] = new LookupParameter( "filter", false );
			parameters[ 2 ] = new LookupParameter( PARAMETER_CD_ORIGEM_SISTEMA, false );
			parameters[ 3 ] = new LookupParameter( PARAMETER_LANCA_CONTABILIDADE, false );
			parameters[ 4 ] = new LookupParameter( PARAMETER_ORIGEM_CONTABIL_ENUM, false );
			parameters[ 5 ] = new LookupParameter( PARAMETER_ID_EVENTO_FINANCEIRO, false );
			parameters[ 6 ] = new LookupParameter( PARAMETER_ID_CONTA_CORRENTE, false );			
		}
		return parameters;
	}

	@Override
	public String getQuery() {
		StringBuffer hql = new StringBuffer();
		hql.append( "select suco.idSugestaoContabil, suco.nmSugestao, suco.dmLancaContabilidade " ); //$NON-NLS-1$
		hql.append( "from SugestaoContabil as suco " ); //$NON-NLS-1$
		// Only suggestions with situation 'A' are ever listed; the parameters below can only
		// narrow this set.
		hql.append( "where suco.dmSituacao = 'A' " ); //$NON-NLS-1$
		// An identifier wins over the text filter: when both are set, only the equality on the
		// code is added.
		if ( parameters[ 0 ].getValue() != null ) {
			hql.append( " and suco.idSugestaoContabil = :identifier " ); //$NON-NLS-1$
		}
		else if ( parameters[ 1 ].getValue() != null ) {
			hql.append( " and suco.nmSugestao like :filter " ); //$NON-NLS-1$
		}

		if ( parameters[ 2 ].getValue() != null ) {
			hql.append( " and suco.origemSistema.cdOrigemSistema = :cdOrigemSistema " ); //$NON-NLS-1$
		}

		if ( parameters[ 3 ].getValue() != null ) {
			hql.append( " and suco.dmLancaContabilidade = :lancaContabilidade " ); //$NON-NLS-1$
		}
		
		if ( parameters[ 4 ].getValue() != null ) {
			hql.append( " and suco.origemSistema.origemContabil = :origemContabil " ); //$NON-NLS-1$
		}

		// Keeps a suggestion only when its count of account lines equals the count of joined rows
		// whose ledger account is null or is linked to the company with code :companyCode. For
		// example, three lines where one account is not linked to that company give 3 against 2,
		// so the suggestion is dropped.
		hql.append ( "and suco.sugestoesContabeisContas.size = ( select count( succ )       ");
		hql.append ( "                                           from SugestaoContabilConta succ ");
	    hql.append ( "                                           left join succ.contaContabil coco ");
	    hql.append ( "                                           left join coco.contasEmpresas coem ");
	    hql.append ( "                                           left join coem.empresa empr ");
		hql.append ( "                                           where succ.sugestaoContabil = suco ");
		hql.append ( "                                           and (coco is null or ( coco is not null and empr.cdEmpresa = :companyCode )) ) ");

		// With both an event and a current account, a suggestion passes when neither key has any
		// linked suggestion, or when it is linked to the event or to the account. For example, if
		// the event is linked to suggestion 5 and the account to none, only suggestion 5 remains.
		if ( parameters[ 5 ].getValue() != null ) {
			if ( parameters[ 6 ].getValue() != null ) {				
				hql.append( "and " );
				hql.append( "  ( ");
			    hql.append ( "   ( ");									
			    hql.append ( "    not exists (select efsc ");
			    hql.append ( "    from EventoFinanceiroSugestaoContabil as efsc ");					
				hql.append ( "    where efsc.eventoFinanceiro.idEventoFinanceiro = :idEventoFinanceiro) ");
				hql.append ( "    and  ");									
				hql.append ( "    not exists (select ccsc ");
				hql.append ( "    from ContaCorrenteSugestaoContabil as ccsc ");					
				hql.append ( "    where ccsc.contaCorrente.idContaCorrente = :idContaCorrente) ");
			    hql.append ( "   ) ");
				hql.append( "   or ");
				hql.append ( "    suco.idSugestaoContabil in (select efsc.sugestaoContabil.idSugestaoContabil ");
				hql.append ( "    from EventoFinanceiroSugestaoContabil as efsc ");					
				hql.append ( "    where efsc.eventoFinanceiro.idEventoFinanceiro = :idEventoFinanceiro) ");
				hql.append ( "    or ");
				hql.append ( "    suco.idSugestaoContabil in (select ccsc.sugestaoContabil.idSugestaoContabil ");
				hql.append ( "    from ContaCorrenteSugestaoContabil as ccsc ");					
				hql.append ( "    where ccsc.contaCorrente.idContaCorrente = :idContaCorrente) ");				
				hql.append( "  ) ");			
			}
			else {
				// Event only: the suggestion passes when it is linked to the event, or when the
				// event has no linked suggestion at all.
				hql.append("and ((suco.idSugestaoContabil in (select efsc.sugestaoContabil.idSugestaoContabil ");
				hql.append("\t\t\t\t from EventoFinanceiroSugestaoContabil as efsc  ");
				hql.append("\t\t\t\t where efsc.eventoFinanceiro.idEventoFinanceiro = :idEventoFinanceiro)) ");
				hql.append("\tor (not exists (select efsc  ");
				hql.append("\t\t\tfrom EventoFinanceiroSugestaoContabil as efsc  ");
				hql.append("\t\t\twhere efsc.eventoFinanceiro.idEventoFinanceiro = :idEventoFinanceiro)) ");
				hql.append(") ");				
			}
		}
		else if ( parameters[ 6 ].getValue() != null ) {
			// Current account only, with the same rule as the event-only case: linked suggestions
			// only, or every suggestion when the account has no links.
			hql.append("and ((suco.idSugestaoContabil in (select ccsc.sugestaoContabil.idSugestaoContabil ");
			hql.append("\t\t\t\t from ContaCorrenteSugestaoContabil as ccsc  ");
			hql.append("\t\t\t\t where ccsc.contaCorrente.idContaCorrente = :idContaCorrente)) ");
			hql.append("\tor (not exists (select ccsc ");
			hql.append("\t\t\tfrom ContaCorrenteSugestaoContabil as ccsc ");
			hql.append("\t\t\twhere ccsc.contaCorrente.idContaCorrente = :idContaCorrente)) ");
			hql.append(") ");			
		}

	    // Rows come back ordered by suggestion code.
	    hql.append ( " order by suco.idSugestaoContabil ");		
		
		return hql.toString();
	}

	@Override
	public LookupInitializer<SugestaoContabil> getInitializer() {
		if ( sugestaoContabilInitializer == null ) {
			sugestaoContabilInitializer = new SugestaoContabilInitializer();
		}
		return sugestaoContabilInitializer;
	}

	@Override
	public LookupView getView() {
		return new SugestaoContabilView();
	}

	/**
	 * Shows each result row, an Object[] of code, name and accounting flag in select order, as
	 * three columns.
	 */
	class SugestaoContabilView extends AbstractLookupView {

		@Override
		public int getColumnCount() {
			return 3;
		}

		@Override
		public String getColumnName(int column) {
			switch (column) {
				case 0:
					return DefaultMessages.get( "CODIGO" );
				case 1:
					return DefaultMessages.get( "DESCRICAO" );
				case 2:
					return DefaultMessages.get( "LANCA_CONTABILIDADE" );
				default:
					// Columns outside 0 to 2 get no header.
					return null;
			}
		}

		@Override
		public int getColumnWidth(int column) {
			switch (column) {
				case 0:
					return 10;
				case 1:
					return 325;
				case 2:
					return 10;
				default:
					return super.getColumnWidth( column );
			}
		}

		@Override
		public Object getValue(Object bean, int columnIndex) {
			// The bean is a query row rather than a SugestaoContabil, because getQuery selects
			// single fields.
			Object[] result = ( Object[] ) bean;
			Object retorno = null;
			switch (columnIndex) {
				case 0:
					retorno = result[ 0 ];
					break;
				case 1:
					retorno = result[ 1 ];
					break;
				case 2:
					// The stored flag is shown through the SimNao domain as its meaning text
					// instead of the raw value.
					retorno = SimNao.simNaoDomain().getDomainOption( result[ 2 ] ).getMeaning();
					break;
				default:
					break;
			}
			return retorno;
		}

		@Override
		public boolean isFilterRequired() {
			return false;
		}

		@Override
		public boolean canAddNewRecords() {
			return true;
		}

		@Override
		public Object getNewRecordIdentifier() {
			// Identifier of the form opened when the user adds a new record from this lookup.
			return "com.belrifen.antara.contabil.contabilidade.cliente.SugestaoContabilFrm";
		}
	}

	/**
	 * Forces loading of a chosen suggestion's lazy graph with Hibernate.initialize, so it can be
	 * used after its session is gone.
	 */
	class SugestaoContabilInitializer implements LookupInitializer<SugestaoContabil> {

		@Override
		public SugestaoContabil initialize(SugestaoContabil bean) {
			Hibernate.initialize( bean );
			// Origin system is dereferenced without a check, so each suggestion passed in must
			// have one.
			Hibernate.initialize( bean.getOrigemSistema().getOrigemContabil() );
			Hibernate.initialize( bean.getSugestoesContabeisContas() );
			for ( SugestaoContabilConta succ : bean.getSugestoesContabeisContas() ) {
				Hibernate.initialize( succ.getContaContabil() );
				// A line's ledger account and rate type may be null, so each is checked before its
				// own associations are reached.
				if ( succ.getContaContabil() != null )
					Hibernate.initialize( succ.getContaContabil().getContaContabilOrigem() );
				Hibernate.initialize( succ.getHistoricoPadrao() );
				Hibernate.initialize( succ.getTipoRateio() );
				if ( succ.getTipoRateio() != null ) {
					Hibernate.initialize( succ.getTipoRateio().getBasesRateios() );
					if ( succ.getTipoRateio().getBasesRateios() != null ) {
						for ( BaseRateio baseRateio : succ.getTipoRateio().getBasesRateios() ) {
							Hibernate.initialize( baseRateio.getEstruturaGerencial() );
							if ( baseRateio.getEstruturaGerencial() != null ) {
								// Iterating the company structures loads that collection as well
								// as each element.
								for ( EstruturaEmpresa estruturaEmpresa : baseRateio.getEstruturaGerencial().getEstruturasEmpresas() ) {
									Hibernate.initialize( estruturaEmpresa );
								}
							}
						}
					}
					Hibernate.initialize( succ.getTipoRateio().getMlcCriterioRateio() );
					Hibernate.initialize( succ.getTipoRateio().getTipoEstrutura() );
				}
				Hibernate.initialize( succ.getValorContabil() );
				Hibernate.initialize( succ.getEmpresa() );
				if (null != succ.getContaContabil()) {
					Hibernate.initialize( succ.getContaContabil().getContaContabilEquivalencia() );
					Hibernate.initialize( succ.getContaContabil().getContaContabilOrigem() );
					Hibernate.initialize( succ.getContaContabil().getContaContabilReferencial() );
					Hibernate.initialize( succ.getContaContabil().getContasContabeisDePara() );
					Hibernate.initialize( succ.getContaContabil().getContasContabeisPessoas() );
					Hibernate.initialize( succ.getContaContabil().getContasEmpresas() );
					Hibernate.initialize( succ.getContaContabil().getEspecieGerencial() );
					Hibernate.initialize( succ.getContaContabil().getTipoPlano() );
				}
				// Both the origin line and its ledger account are checked before loading.
				if (null != succ.getSugContContaOrigem() && null != succ.getSugContContaOrigem().getContaContabil()){
					Hibernate.initialize( succ.getSugContContaOrigem().getContaContabil() );
				}
			}
			return bean;
		}
	}
}
