/*
 * Suggests movement dates and values for fixed-asset movements of type ABERTURA, BAIXA and
 * DEPRECIACAO, checks the business rules before a movement is kept, creates new movements with
 * per-method sequence numbers, and computes remaining acquisition balances. A typical path is
 * createMovimentoImobilizado, then executeSugestaoData to set dtMovimento, then
 * executeSugestaoVlMovimento, which reads that date to value each index entry, and finally
 * executeBusinesRules. The session index, user and accounting parameter held in the fields are
 * shared state. They feed the validations, the user stamp on new movements and the proportional
 * first-month adjustment. The static balance methods work only from their arguments.
 */
package com.belrifen.antara.contabil.imobilizado.movimento;

import com.belrifen.antara.contabil.contabilidade.domain.ParametroContabil;
import com.belrifen.antara.contabil.imobilizado.domain.AtualizaDepreciacaoEmLoteFilter;
import com.belrifen.antara.contabil.imobilizado.domain.ItemImobilizado;
import com.belrifen.antara.contabil.imobilizado.domain.ItemImobilizadoAtualizacaoEmLote;
import com.belrifen.antara.contabil.imobilizado.domain.MovimentoImobilizado;
import com.belrifen.antara.contabil.imobilizado.domain.MovimentoImobilizadoIdx;
import com.belrifen.antara.enums.MetodoDepreciacaoImobilizado;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoMovimentoImobilizadoEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.resources.DefaultMessages;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class  MovimentoImobilizadoHelper 
{
	/**
	 * Index whose movement entry and acquisition balance executeBusinesRules inspects; it must be
	 * set before that method runs a BAIXA or DEPRECIACAO check.
	 */
	private IndiceEconomico   indiceEconomicoSessao;
	private String            usuarioSessao;
	/**
	 * Read only by the private proportional adjustment; it has no setter, so only the
	 * three-argument constructor supplies it.
	 */
	private ParametroContabil parametroContabil;

	/**
	 * Leaves all three fields null; the setters below can fill the user and index later, but
	 * parametroContabil stays null.
	 */
	public MovimentoImobilizadoHelper() { }
	
	public MovimentoImobilizadoHelper( IndiceEconomico indiceEconomicoSessao, String usuarioSessao, ParametroContabil parametroContabil ) 
	{
		this.indiceEconomicoSessao = indiceEconomicoSessao;
		this.usuarioSessao = usuarioSessao;
		this.parametroContabil = parametroContabil;
	}

	/**
	 * Dispatches on the movement type and writes the suggested date into the movement; for any
	 * other type, including null, dtMovimento is left unchanged.
	 */
	public void executeSugestaoData( MovimentoImobilizado movimentoImobilizado)
	{
		if ( TipoMovimentoImobilizadoEnum.BAIXA.getValue().equals( movimentoImobilizado.getDmTipoMovimento() ) ){
			this.sugereDateBaixa( movimentoImobilizado );			
		}
		else if ( TipoMovimentoImobilizadoEnum.DEPRECIACAO.getValue().equals( movimentoImobilizado.getDmTipoMovimento() ) ){
			this.sugereDateDepreciacao( movimentoImobilizado );			
		}
		else if ( TipoMovimentoImobilizadoEnum.ABERTURA.getValue().equals( movimentoImobilizado.getDmTipoMovimento() ) ){
			this.sugereDataAbertura( movimentoImobilizado );			
		}
		
	}
	
	/**
	 * For ABERTURA the suggestion is the month end of the acquisition date, so an item acquired on
	 * the 10th gets the last day of that same month.
	 */
	private void sugereDataAbertura( MovimentoImobilizado movimentoImobilizado ) 
	{
		movimentoImobilizado.setDtMovimento( DateUtils.ultimoDiaMesLocalDate( movimentoImobilizado.getItemImobilizado().getDtAquisicaoItemImobilizado() ) );
	}
	
	/**
	 * Works from the lot counters instead of the item's movement list. Any method other than
	 * DEPRECIACAO_SOCIETARIA, including null, takes the fiscal branch. If the item already
	 * depreciated in the current month, its last movement date is returned unchanged. Otherwise, a
	 * positive month count yields a date one month past the last movement, and a zero or null
	 * count falls back to the acquisition month's end.
	 */
	public LocalDate getSugestaoDtMovimento( ItemImobilizadoAtualizacaoEmLote itemEmLote, MetodoDepreciacaoImobilizado metodoDepreciacaoImobilizado )
	{
		LocalDate dtUltimaDepreciacao;
		
		if ( MetodoDepreciacaoImobilizado.DEPRECIACAO_SOCIETARIA.equals( metodoDepreciacaoImobilizado ) ) {
			// A null counter counts as zero, so the last movement date is then ignored and the
			// acquisition date drives the result.
			Integer nrMesesDepreciacao = (itemEmLote.getNrMesesDepreciado() == null ) ? 0 : itemEmLote.getNrMesesDepreciado().intValue();
		
			dtUltimaDepreciacao = nrMesesDepreciacao > 0 ? itemEmLote.getUltimoMovimento() : null;
			// Checked after dtUltimaDepreciacao is set, so it wins even when the month counter is
			// zero.
			if ( itemEmLote.depreciouNoMes() ) {
				return itemEmLote.getUltimoMovimento();
			}
		}
		else { // Fiscal
			Integer nrMesesDepreciacao = (itemEmLote.getNrMesesDepreciadoFiscal() == null ) ? 0 : itemEmLote.getNrMesesDepreciadoFiscal().intValue();
			
			dtUltimaDepreciacao = nrMesesDepreciacao > 0 ? itemEmLote.getUltimoMovimentoFiscal() : null;
			if ( itemEmLote.depreciouFiscalNoMes() ) {
				return itemEmLote.getUltimoMovimentoFiscal();
			}
		}
		
		if ( dtUltimaDepreciacao != null ){
			return DateUtils.ultimoDiaMesesSeguintesLocalDate( dtUltimaDepreciacao, new Integer(1) );
		}
		
		return DateUtils.ultimoDiaMesLocalDate( itemEmLote.getDtAquisicaoItemImobilizado() );
	}

	/**
	 * Lot variant: DEPRECIACAO reads the latest depreciation rather than the one before it, and
	 * ABERTURA gets no suggestion here.
	 */
	public void executeSugestaoDataEmLote( MovimentoImobilizado movimentoImobilizado)
	{
		if ( TipoMovimentoImobilizadoEnum.BAIXA.getValue().equals( movimentoImobilizado.getDmTipoMovimento() ) ){
			this.sugereDateBaixa( movimentoImobilizado );			
		}
		
		else if ( TipoMovimentoImobilizadoEnum.DEPRECIACAO.getValue().equals( movimentoImobilizado.getDmTipoMovimento() ) ){
			this.sugereDateDepreciacaoEmLote( movimentoImobilizado );			
		}
	}
	
	/**
	 * BAIXA lands on the first day of the month after the last depreciation. With no depreciation
	 * it uses the acquisition date as is, not a month end.
	 */
	public void sugereDateBaixa( MovimentoImobilizado movimentoImobilizado )
	{
		LocalDate dtUltimaDepreciacao = getDataUltimoDepreciado( movimentoImobilizado );
		if ( dtUltimaDepreciacao != null ){
			movimentoImobilizado.setDtMovimento( DateUtils.primeiroDiaMesesSeguintesLocalDate( dtUltimaDepreciacao, new Integer(1) ) );
		} 
		else {
			movimentoImobilizado.setDtMovimento( movimentoImobilizado.getItemImobilizado().getDtAquisicaoItemImobilizado() );
		}
	}
	
	/**
	 * For DEPRECIACAO, getDataUltimoDepreciado returns the penultimate depreciation, so the
	 * suggestion follows the one before the latest. With none, it is the acquisition month's end.
	 */
	public void sugereDateDepreciacao( MovimentoImobilizado movimentoImobilizado )
	{
		LocalDate dtUltimaDepreciacao = getDataUltimoDepreciado( movimentoImobilizado );
		if ( dtUltimaDepreciacao != null ){
			movimentoImobilizado.setDtMovimento( DateUtils.ultimoDiaMesesSeguintesLocalDate( dtUltimaDepreciacao, new Integer(1) ) );
		}
		else {
			movimentoImobilizado.setDtMovimento( DateUtils.ultimoDiaMesLocalDate( movimentoImobilizado.getItemImobilizado().getDtAquisicaoItemImobilizado() ) );
		}
	}
	
	/**
	 * Same rule as sugereDateDepreciacao, but based on the latest depreciation through
	 * getDataUltimoDepreciadoEmLote.
	 */
	public void sugereDateDepreciacaoEmLote( MovimentoImobilizado movimentoImobilizado )
	{
		LocalDate dtUltimaDepreciacao = getDataUltimoDepreciadoEmLote( movimentoImobilizado );
		if ( dtUltimaDepreciacao != null ){
			movimentoImobilizado.setDtMovimento( DateUtils.ultimoDiaMesesSeguintesLocalDate( dtUltimaDepreciacao, new Integer(1) ) );
		}
		else {
			movimentoImobilizado.setDtMovimento( DateUtils.ultimoDiaMesLocalDate( movimentoImobilizado.getItemImobilizado().getDtAquisicaoItemImobilizado() ) );
		}
	}
	
	/**
	 * Both branches read the latest depreciation for the movement's method; types other than BAIXA
	 * and DEPRECIACAO return null.
	 */
	public LocalDate getDataUltimoDepreciadoEmLote( MovimentoImobilizado movimentoImobilizado )
	{
		LocalDate  dtUltimaDepreciacao = null;
		MetodoDepreciacaoImobilizado dmMetodoDepreciacaoImobilizado = movimentoImobilizado.getDmMetodoDepreciacaoImobilizado();
		
		if ( TipoMovimentoImobilizadoEnum.BAIXA.getValue().equals( movimentoImobilizado.getDmTipoMovimento() ) ) {
			MovimentoImobilizado ultimaDepreciacao = movimentoImobilizado.getItemImobilizado().getUltimaDepreciacao( dmMetodoDepreciacaoImobilizado );
			dtUltimaDepreciacao = ultimaDepreciacao != null ? ultimaDepreciacao.getDtMovimento() : null;
		}
		
		else if ( TipoMovimentoImobilizadoEnum.DEPRECIACAO.getValue().equals( movimentoImobilizado.getDmTipoMovimento() ) ) {
			MovimentoImobilizado ultimaDepreciacao = movimentoImobilizado.getItemImobilizado().getUltimaDepreciacao( dmMetodoDepreciacaoImobilizado );
			dtUltimaDepreciacao = ultimaDepreciacao != null ? ultimaDepreciacao.getDtMovimento() : null;
		}
		
		return dtUltimaDepreciacao;
	}
	
	/**
	 * Unlike the lot version, DEPRECIACAO reads the penultimate depreciation while BAIXA reads the
	 * latest; other types return null.
	 */
	public LocalDate getDataUltimoDepreciado( MovimentoImobilizado movimentoImobilizado )
	{
		LocalDate  dtUltimaDepreciacao = null;
		MetodoDepreciacaoImobilizado dmMetodoDepreciacaoImobilizado = movimentoImobilizado.getDmMetodoDepreciacaoImobilizado();
		
		if ( TipoMovimentoImobilizadoEnum.BAIXA.getValue().equals( movimentoImobilizado.getDmTipoMovimento() ) ) {
			MovimentoImobilizado ultimaDepreciacao = movimentoImobilizado.getItemImobilizado().getUltimaDepreciacao( dmMetodoDepreciacaoImobilizado );
			dtUltimaDepreciacao = ultimaDepreciacao != null ? ultimaDepreciacao.getDtMovimento() : null;
		}
		
		else if ( TipoMovimentoImobilizadoEnum.DEPRECIACAO.getValue().equals( movimentoImobilizado.getDmTipoMovimento() ) ) {
			MovimentoImobilizado ultimaDepreciacao = movimentoImobilizado.getItemImobilizado().getPenultimaDepreciacao( dmMetodoDepreciacaoImobilizado );
			dtUltimaDepreciacao = ultimaDepreciacao != null ? ultimaDepreciacao.getDtMovimento() : null;
		}
		
		return dtUltimaDepreciacao;
	}
	
	/**
	 * Fills each index entry of the movement in place and returns that same list, or null when the
	 * list is null. The base is the item balance for that index and method before dtMovimento, so
	 * the date must already be set. ABERTURA and BAIXA take the whole balance. DEPRECIACAO spreads
	 * it over the remaining months; for example, a balance of 1200 with 60 total and 48
	 * depreciated months gives 1200 / 12 = 100.00.
	 */
	public List<MovimentoImobilizadoIdx> executeSugestaoVlMovimento( MovimentoImobilizado  movimentoImobilizado, MetodoDepreciacaoImobilizado metodoDepreciacaoImobilizado )
	{
		if ( movimentoImobilizado.getMovimentosImobilizadosIdx() != null ) {
			for ( MovimentoImobilizadoIdx movImobIdx : movimentoImobilizado.getMovimentosImobilizadosIdx() ) {
				IndiceEconomico         indiceEconomico     = movImobIdx.getParametroIndexador().getIndiceEconomico();
				BigDecimal saldoIdxAteDate   = movimentoImobilizado.getItemImobilizado().getSaldoAteData( movimentoImobilizado.getDtMovimento(), indiceEconomico, metodoDepreciacaoImobilizado );
				double nrMesesDepreciacao      = movimentoImobilizado.getItemImobilizado().getNrMesesDepreciacao( metodoDepreciacaoImobilizado ).doubleValue();
				double nrMesesDepreciado       = movimentoImobilizado.getItemImobilizado().getNrMesesDepreciado( metodoDepreciacaoImobilizado ).doubleValue();
				// Remaining months is total minus depreciated; when it is zero the value falls to
				// 0 below instead of dividing by zero.
				BigDecimal nrMesesDepreciacaoRestantes = new BigDecimal( nrMesesDepreciacao - nrMesesDepreciado );
				BigDecimal vlMovimento = new BigDecimal(0.0);

				if (movimentoImobilizado.isMovimentoAbertura() ) {
					vlMovimento = saldoIdxAteDate;
				}
				else if ( movimentoImobilizado.isMovimentoBaixa() ) {
					vlMovimento = saldoIdxAteDate;
				}
				else {
					// Divides at scale 8 before the proportional adjustment, so rounding to cents
					// happens only once, at the end.
					vlMovimento = nrMesesDepreciacaoRestantes.doubleValue() != 0.0 ?  DecimalUtil.dividir( saldoIdxAteDate, nrMesesDepreciacaoRestantes, 8 ) : new BigDecimal(0.0);

					vlMovimento = getVlAjustadoSeDepreciaProporcional( movimentoImobilizado, vlMovimento );
				}

				// Stores the value rounded to 2 decimals as a Double.
				movImobIdx.setVlMovimento( DecimalUtil.roundDouble( vlMovimento.doubleValue(), 2 ) );

				Double vlAquisicao = movimentoImobilizado.getItemImobilizado().getItemImobilizadoIdx( indiceEconomico ).getVlAquisicao();
				// A negative suggestion is clamped to zero only when the index's acquisition value
				// is positive; items with zero or negative acquisition values keep negative
				// results.
				if ((movImobIdx.getVlMovimento() < 0.0) && (vlAquisicao > 0.0)) {
					movImobIdx.setVlMovimento( new Double(0.0) );
				}
			}

			return movimentoImobilizado.getMovimentosImobilizadosIdx();
		}
		
		return null;
	}
	
	/**
	 * Lot version of the first-month adjustment. It applies only when the parameter is SIM and the
	 * item has no months depreciated for the filter's method, and it uses the filter's final date
	 * as the movement date. The value is scaled by the day difference DateUtils reports over the
	 * final date's day of month. For a difference of 15 days and a final date on the 30th, the
	 * steps give 15 × 100 / 30 = 50, then 0.5, so the value is halved.
	 */
	public Double getVlAjustadoSeDepreciaProporcional( ItemImobilizadoAtualizacaoEmLote item, ParametroContabil parametroContabil, Double vlMovimento, AtualizaDepreciacaoEmLoteFilter filter )
	{
		if ( (SimNao.SIM.equals( parametroContabil.getDmDepreciacaoProporcionalNoPrimeiroMes() )) && 
			 (item.getNrMesesDepreciado( filter.getMetodoDepreciacaoImobilizado()).intValue() == 0) ){
			LocalDate dtAquisicao = item.getDtAquisicaoItemImobilizado();
			LocalDate dtMovimento = filter.getDtFinal();
			Integer diffEmDiasAquisicaoAndMovimento = DateUtils.diferencaEmDias( dtAquisicao, dtMovimento );
			// Day of month stands in for the month length; this matches only when the date is a
			// month end, as the suggested depreciation dates are.
			Integer qtDiasMesMovimento = dtMovimento.getDayOfMonth();
			Double diffX100 = DecimalUtil.multiplicar( diffEmDiasAquisicaoAndMovimento, 100, 15 ); 
			Double peDiferencaNoMes = DecimalUtil.dividir( diffX100, qtDiasMesMovimento, 15 );
			Double peDiferencaNoMesEmPe = DecimalUtil.dividir( peDiferencaNoMes, 100, 15 );
			Double vlMovimentoCorrigido = DecimalUtil.multiplicar( 15, vlMovimento, peDiferencaNoMesEmPe ); 
			vlMovimento = vlMovimentoCorrigido;
		}
		return vlMovimento;
	}

	/**
	 * Same formula as the lot version, but it uses the instance parametroContabil, the movement's
	 * own date and method, and the item's counter. The result comes back through a double into a
	 * BigDecimal.
	 */
	private BigDecimal getVlAjustadoSeDepreciaProporcional( MovimentoImobilizado movimentoImobilizado, BigDecimal vlMovimento )
	{
		if ( (SimNao.SIM.equals( parametroContabil.getDmDepreciacaoProporcionalNoPrimeiroMes() )) && 
		     (movimentoImobilizado.getItemImobilizado().getNrMesesDepreciado( movimentoImobilizado.getDmMetodoDepreciacaoImobilizado() ).intValue() == 0.0) ){
			LocalDate dtAquisicao = movimentoImobilizado.getItemImobilizado().getDtAquisicaoItemImobilizado();
			LocalDate dtMovimento = movimentoImobilizado.getDtMovimento();
			Integer diffEmDiasAquisicaoAndMovimento = DateUtils.diferencaEmDias( dtAquisicao, dtMovimento );
			Integer qtDiasMesMovimento = dtMovimento.getDayOfMonth();
			Double diffX100 = DecimalUtil.multiplicar( diffEmDiasAquisicaoAndMovimento, 100, 15 ); 
			Double peDiferencaNoMes = DecimalUtil.dividir( diffX100, qtDiasMesMovimento, 15 );
			Double peDiferencaNoMesEmPe = DecimalUtil.dividir( peDiferencaNoMes, 100, 15 );
			Double vlMovimentoCorrigido = DecimalUtil.multiplicar( 15, vlMovimento, peDiferencaNoMesEmPe ); 
			vlMovimento = new BigDecimal( vlMovimentoCorrigido.doubleValue() );
		}
		return vlMovimento;
	}
	
	/**
	 * For BAIXA and DEPRECIACAO, it requires a session-index entry on the movement and rejects a
	 * date before acquisition or before the relevant earlier depreciation. It also rejects a
	 * DEPRECIACAO dated after the current month's end. For ABERTURA, it rejects the save if the
	 * item holds any other movement of the same method. Failures surface as
	 * BusinessRuntimeException, not the declared checked exception.
	 */
	public void executeBusinesRules( ItemImobilizado itemImobilizado, MovimentoImobilizado movimentoImobilizado ) throws AntaraException
	{
		if ( (TipoMovimentoImobilizadoEnum.BAIXA.getValue().equals( movimentoImobilizado.getDmTipoMovimento() )) ||
			 (TipoMovimentoImobilizadoEnum.DEPRECIACAO.getValue().equals( movimentoImobilizado.getDmTipoMovimento() )) ){

			MovimentoImobilizadoIdx objMovimentoImobilizadoIdx = movimentoImobilizado.getMovimentoImobilizadoIdx( indiceEconomicoSessao );
			double vlDepreciacao  = objMovimentoImobilizadoIdx.getVlMovimento().doubleValue();
			
			double saldoVlAquisicao = itemImobilizado.getSaldoVlAquisicao( indiceEconomicoSessao, movimentoImobilizado.getDmMetodoDepreciacaoImobilizado() ).doubleValue();
			// Marks the item as written off on the movement date when nothing remains; this
			// happens before the checks below, so the item keeps this change even if one of them
			// then throws.
			if ( saldoVlAquisicao == 0.0 ) {
				itemImobilizado.setDtBaixa( movimentoImobilizado.getDtMovimento() );
			}
			
			if ( movimentoImobilizado.getDtMovimento().isBefore( movimentoImobilizado.getItemImobilizado().getDtAquisicaoItemImobilizado() ) ){
				throw new BusinessRuntimeException(DefaultMessages.get("NUMERO_PATRIMONIO")+": " + itemImobilizado.getNrPatrimonio() + "\n"
						   +DefaultMessages.get("DATA_MOVIMENTO_NAO_PODE_SER_MENOR_QUE_DT_AQUISICAO") );
			}

			// Reuses the suggestion rule: BAIXA is compared with the latest depreciation,
			// DEPRECIACAO with the penultimate one.
			LocalDate dtUltimaDepreciacao = getDataUltimoDepreciado( movimentoImobilizado );
			if ( (dtUltimaDepreciacao != null) &&
				 (movimentoImobilizado.getDtMovimento().isBefore( dtUltimaDepreciacao )) ){
				throw new BusinessRuntimeException(DefaultMessages.get("DATA_MOVIMENTO_NAO_PODE_SER_MENOR_QUE_DT_ULTIMA_DEPRECIACAO") );
			}
			
			// Month counters are recounted from the societary and fiscal depreciation lists,
			// whatever the movement's own method.
			if ( TipoMovimentoImobilizadoEnum.DEPRECIACAO.getValue().equals( movimentoImobilizado.getDmTipoMovimento() ) ) {
				itemImobilizado.setNrMesesDepreciado( itemImobilizado.getMovimentosImobilizadosSocietariosDepreciacao().size() );
				itemImobilizado.setNrMesesDepreciadoFiscal( itemImobilizado.getMovimentosImobilizadosFiscaisDepreciacao().size() );
			}

			// The limit is the end of the current month by the system clock, so a depreciation
			// dated later in the present month still passes.
			LocalDate ultimoDiaMes = DateUtils.ultimoDiaMesLocalDate( new LocalDate() );
			boolean isDataValida = DateUtils.beforeEquals( movimentoImobilizado.getDtMovimento(), ultimoDiaMes );
			if ( (TipoMovimentoImobilizadoEnum.DEPRECIACAO.getValue().equals( movimentoImobilizado.getDmTipoMovimento() ) && !isDataValida) ){
				// The date in the message uses the default locale's short format.
				String dtAsString = DateTimeFormat.shortDate().print( ultimoDiaMes );
				throw new BusinessRuntimeException(DefaultMessages.get("DATA_MOVIMENTO_DEVE_SER_MENOR_OU_IGUAL_A_DATA_ATUAL")+": " + dtAsString );
			}

		}
		else if ( TipoMovimentoImobilizadoEnum.ABERTURA.getValue().equals( movimentoImobilizado.getDmTipoMovimento() ) ){
			// The movement being saved is excluded by equals, so re-saving an existing opening
			// passes while any second movement of that method blocks it.
			Optional<MovimentoImobilizado> first = itemImobilizado.getMovimentosImobilizados( movimentoImobilizado.getDmMetodoDepreciacaoImobilizado() ).stream().filter( mov -> !mov.equals( movimentoImobilizado ) ).findFirst();
			if ( first.isPresent() ){
				throw new BusinessRuntimeException(DefaultMessages.get("MOVIMENTO_DE_ABERTURA_NAO_PODE_SER_SALVO") );
			}
		}
	}
	
	/**
	 * Type and date start null, to be filled by the caller and executeSugestaoData. The index list
	 * starts empty, so executeSugestaoVlMovimento has nothing to value until entries are added.
	 */
	public MovimentoImobilizado createMovimentoImobilizado( ItemImobilizado itemImobilizado, MetodoDepreciacaoImobilizado metodoDepreciacaoImobilizado )
	{
		MovimentoImobilizado movimentoImobilizado = new MovimentoImobilizado();
		movimentoImobilizado.setNrSequencia( proximaSequenciaMovimentoImobilizado( itemImobilizado, metodoDepreciacaoImobilizado ) );
		movimentoImobilizado.setItemImobilizado( itemImobilizado );
		movimentoImobilizado.setDmTipoMovimento( null );
		movimentoImobilizado.setUsuarioStamp( this.usuarioSessao );
		movimentoImobilizado.setMovimentosImobilizadosIdx( new ArrayList<MovimentoImobilizadoIdx>() );
		movimentoImobilizado.setDtMovimento( null );
		movimentoImobilizado.setDmMetodoDepreciacaoImobilizado( metodoDepreciacaoImobilizado );
		return movimentoImobilizado;
	}
	

	/**
	 * Counts the item's movements with the given method and adds one; with three fiscal movements
	 * the next fiscal sequence is 4. The method must be non-null because equals is called on it.
	 */
	public static Integer proximaSequenciaMovimentoImobilizado( ItemImobilizado itemImobilizado, MetodoDepreciacaoImobilizado metodoDepreciacaoImobilizado )
	{
		long count = itemImobilizado.getMovimentosImobilizados()
									.stream()
									.filter( mov -> metodoDepreciacaoImobilizado.equals( mov.getDmMetodoDepreciacaoImobilizado() ) )
									.count();
	    return (int)(count + 1);
	}

	public void setUsuarioSessao(String usuarioSessao) {
		this.usuarioSessao = usuarioSessao;
	}
	
	public void setIndiceEconomicoSessao(IndiceEconomico indiceEconomicoSessao) {
		this.indiceEconomicoSessao = indiceEconomicoSessao;
	}

	/**
	 * DEPRECIACAO_FISCAL selects the fiscal movements and any other method, null included, selects
	 * the societary ones. The index's acquisition value is the starting amount.
	 */
	public static BigDecimal getSaldoVlAquisicao( ItemImobilizado itemImobilizado, IndiceEconomico indiceEconomico, MetodoDepreciacaoImobilizado metodoDepreciacaoImobilizado )
	{
		List<MovimentoImobilizado> movimentosImobilizadosDoMetodo = MetodoDepreciacaoImobilizado.DEPRECIACAO_FISCAL.equals(metodoDepreciacaoImobilizado) ? itemImobilizado.getMovimentosImobilizadosFiscais() : itemImobilizado.getMovimentosImobilizadosSocietarios();
		BigDecimal vlAquisicao = new BigDecimal( itemImobilizado.getItemImobilizadoIdx( indiceEconomico ).getVlAquisicao() );
		return getVlSaldoAquisicao( indiceEconomico, movimentosImobilizadosDoMetodo, vlAquisicao );
	}

	/**
	 * Subtracts every non-ABERTURA movement that has an entry for the index from the acquisition
	 * value; movements without that entry are skipped. The result is rounded half-even to cents,
	 * so 866.665 becomes 866.66 and 866.675 becomes 866.68.
	 */
	public static BigDecimal getVlSaldoAquisicao( IndiceEconomico indiceEconomico, List<MovimentoImobilizado> movimentosImobilizados, BigDecimal vlAquisicao )
	{
		BigDecimal vlMovimentosTotal = new BigDecimal( 0 );
		for ( MovimentoImobilizado movimentoImobilizado : movimentosImobilizados ) {
			if ( !TipoMovimentoImobilizadoEnum.ABERTURA.getValue().equals( movimentoImobilizado.getDmTipoMovimento() ) &&
				 (movimentoImobilizado.getMovimentoImobilizadoIdx( indiceEconomico ) != null) ){
				vlMovimentosTotal = vlMovimentosTotal.add( new BigDecimal( movimentoImobilizado.getMovimentoImobilizadoIdx( indiceEconomico ).getVlMovimento() ) );
			}
		}

		BigDecimal saldo = vlAquisicao.subtract( vlMovimentosTotal );
		BigDecimal saldoArredondado = saldo.setScale( 2, BigDecimal.ROUND_HALF_EVEN );
		
		return saldoArredondado;
	}

	/**
	 * Counts only non-ABERTURA movements dated strictly before the given date, so a movement on
	 * that date does not reduce its own base. Unlike getVlSaldoAquisicao, it reads each index
	 * entry without a null check, and the result is not rounded.
	 */
	public static BigDecimal getSaldoAteData( ItemImobilizado itemImobilizado, LocalDate data, IndiceEconomico indiceEconomico, MetodoDepreciacaoImobilizado metodoDepreciacaoImobilizado )
	{
		BigDecimal vlMovimentosTotal = new BigDecimal( 0 );
		List<MovimentoImobilizado> movimentosImobilizadosDoMetodo = MetodoDepreciacaoImobilizado.DEPRECIACAO_FISCAL.equals(metodoDepreciacaoImobilizado) ? itemImobilizado.getMovimentosImobilizadosFiscais() : itemImobilizado.getMovimentosImobilizadosSocietarios();
		for (MovimentoImobilizado movimentoImobilizado : movimentosImobilizadosDoMetodo) {
			if ( movimentoImobilizado.getDtMovimento().isBefore( data ) && !TipoMovimentoImobilizadoEnum.ABERTURA.getValue().equals( movimentoImobilizado.getDmTipoMovimento() ) ){
				vlMovimentosTotal = vlMovimentosTotal.add( new BigDecimal( movimentoImobilizado.getMovimentoImobilizadoIdx( indiceEconomico ).getVlMovimento() ) );
			}
		}
		
		BigDecimal vlAquisicao = new BigDecimal( itemImobilizado.getItemImobilizadoIdx( indiceEconomico ).getVlAquisicao() );
		BigDecimal saldo = vlAquisicao.subtract(vlMovimentosTotal);
		return saldo;
	}
	
}
