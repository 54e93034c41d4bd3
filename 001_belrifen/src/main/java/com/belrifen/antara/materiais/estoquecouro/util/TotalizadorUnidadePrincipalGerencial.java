/*
 * Groups a collection of beans by their principal and managerial unit codes and totals each
 * group's quantities, reading every bean through a TotalizadorStrategy. getResult walks the
 * collection once, keeps one QuantidadeUnidadePrincipalGerencial per unit-code key, and adds or
 * subtracts each bean's quantities according to that bean's policy. with builds a new totalizer
 * over a filtered copy, matching beans on a getter by reflection, so filters can be chained before
 * a result is requested. getResultOrdenado sorts the totals and can fold reversed pairs such as
 * UN/CX and CX/UN into one.
 */
package com.belrifen.antara.materiais.estoquecouro.util;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.apache.commons.lang.StringUtils;

public class TotalizadorUnidadePrincipalGerencial<T> implements Serializable {
	
	private final TotalizadorStrategy<T> strategy;
	/**
	 * Stored as given, so each getResult call reads the collection's current contents; with builds
	 * new lists and never modifies it.
	 */
	private final Collection<T> collection;
	
	public TotalizadorUnidadePrincipalGerencial(TotalizadorStrategy<T> strategy, Collection<T> collection) {
		super();
		this.strategy = strategy;
		this.collection = collection;
	}
	
	/**
	 * Passes a null current bean, so the call always takes the whole-collection filter path below.
	 */
	@Deprecated
	public TotalizadorUnidadePrincipalGerencial<T> with(String propertyName, Object property) {
		return with(propertyName, property, null);
	}
	
	/**
	 * Returns a new totalizer with the same strategy over the beans whose get<PropertyName>()
	 * result equals property, leaving this one unchanged. If the getter cannot be found or fails
	 * on a bean, the error is printed and that bean is skipped.
	 */
	public TotalizadorUnidadePrincipalGerencial<T> with(String propertyName, Object property, T actualObject) {
		List<T> filteredCollection = new ArrayList<T>();
		
		// With a list and a current bean, only the run of matching beans that ends at that bean is
		// kept: the walk goes backwards and stops at the first bean that differs. For example,
		// values [A, A, B, A, A] with the bean at index 4 keep indexes 3 and 4 only.
		if (collection instanceof List && actualObject != null) {
			List<T> originalList = (List<T>) collection;
			
			// indexOf compares with equals. If actualObject is not in the list it returns -1, the
			// loop never runs, and the new totalizer is empty.
			int actualObjectIndex = originalList.indexOf(actualObject);
			
			for (int i = actualObjectIndex; i>=0; i--) {
				try {
					T bean = originalList.get(i);
					
					// Builds the getter name from the property, e.g. cor calls getCor() on the
					// bean's runtime class.
					Object object = bean.getClass().getMethod("get"+ StringUtils.capitalize(propertyName)).invoke(bean);
					if (!isSame(property, object)) {
						break;
					}
					
					// Inserting at the front keeps the kept beans in their list order despite the
					// backward walk.
					filteredCollection.add(0, bean);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			return new TotalizadorUnidadePrincipalGerencial<T>(strategy, filteredCollection);
		}
		
		// Without a list or a current bean, every matching bean is kept wherever it sits, in
		// iteration order.
		for(T bean : collection) {
			try {
				Object object = bean.getClass().getMethod("get"+ StringUtils.capitalize(propertyName)).invoke(bean);
				if (isSame(property, object)) {
					filteredCollection.add(bean);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return new TotalizadorUnidadePrincipalGerencial<T>(strategy, filteredCollection);
	}
	
	/**
	 * Two nulls match, a null never matches a non-null, and otherwise property's equals decides.
	 */
	private boolean isSame(Object property, Object object) {
		return (property == null && object == null) || (property != null && property.equals(object));
	}
	
	
	public List<QuantidadeUnidadePrincipalGerencial> getResultOrdenado() {
		// Sorted result without folding reversed unit pairs.
		return getResultOrdenado(false);
	}
	
	/**
	 * 
	 * Método para obter o resultado completo que, por padrão, irá
	 * agrupar a lista por unidade principal e gerencial.
	 * 
	 * Máximo agrupamento de dados.
	 */
	public List<QuantidadeUnidadePrincipalGerencial> getResult() {
		List<QuantidadeUnidadePrincipalGerencial> result = getResult(QuantidadeUnidadePrincipalGerencialResultType.QUANTIDADE_PRINCIPAL_E_QUANTIDADE_GERENCIAL);
		
		return result;
	}
	
	/**
	 * 
	 * Método para obter o resultado completo que, por padrão, irá
	 * agrupar a lista por unidade principal e gerencial.
	 * 
	 * Agrupa, através de um segundo agrupamento, caso o parâmetro seja true,
	 * as unidades principal e gerencial semelhantes, mas em sentido inverso. <i>UN/CX, CX/UN</i>
	 * 
	 * <p/>
	 * IMPORTANTE!!<br/>
	 * Não se aplica ao tipo de totalizador valorizado.
	 * 
	 * <p/>
	 * Máximo agrupamento de dados.
	 */
	public List<QuantidadeUnidadePrincipalGerencial> getResultOrdenado(boolean agrupaUnidadesInversas) {
		List<QuantidadeUnidadePrincipalGerencial> result = getResult();
		
		// Folding comes before sorting, so the merged totals are what get ordered.
		if (agrupaUnidadesInversas) {
			result = agrupaListaUnidadesInversas(result);
		}

		// getResult yields null when nothing was totalled, so the sort is guarded. With folding
		// on, that null has already become an empty list.
		if (CollectionsUtil.isNotEmpty(result)) {
			Collections.sort(result);
		}
		
		return result;
	}

	/**
	 * Merges each total into an earlier total whose unit pair is its reverse, adding this
	 * principal into that managerial and this managerial into that principal. For example, UN/CX
	 * with 10 and 2, then CX/UN with 4 and 20, gives one UN/CX entry with 30 and 6. Totals with no
	 * reverse are kept as they are, and the input objects are mutated, not copied.
	 */
	private List<QuantidadeUnidadePrincipalGerencial> agrupaListaUnidadesInversas(List<QuantidadeUnidadePrincipalGerencial> result) {
		List<QuantidadeUnidadePrincipalGerencial> listAgrupado = new ArrayList<QuantidadeUnidadePrincipalGerencial>();
		
		if(CollectionsUtil.isNotEmpty(result)) {
			
			for(QuantidadeUnidadePrincipalGerencial view : result) {
				// A null unit code only matches another null unit code here.
				Optional<QuantidadeUnidadePrincipalGerencial> OptionalInverso =
						listAgrupado.stream()
									.filter(agrupado -> 
														Objects.equals(agrupado.getCdUnidadeMedidaPrincipal(),
																view.getCdUnidadeMedidaGerencial()) &&
														Objects.equals(agrupado.getCdUnidadeMedidaGerencial(),
																view.getCdUnidadeMedidaPrincipal()))
									.findFirst();
				
				if(OptionalInverso.isPresent()) {
					final QuantidadeUnidadePrincipalGerencial inverso = OptionalInverso.get();
					
					inverso.setQuantidadePrincipal(DecimalUtil.somar(inverso.getQuantidadePrincipal(), view.getQuantidadeGerencial()));
					inverso.setQuantidadeGerencial(DecimalUtil.somar(inverso.getQuantidadeGerencial(), view.getQuantidadePrincipal()));
					// Skipping the add drops the reversed pair, since its amounts now live in the
					// earlier total.
					continue;
				}
				
				listAgrupado.add(view);
			}
			
		}
		
		return listAgrupado;
	}
	
	@SuppressWarnings("incomplete-switch")
	public List<QuantidadeUnidadePrincipalGerencial> getResult(QuantidadeUnidadePrincipalGerencialResultType resultType) {
		// Keyed by the two codes joined with " - ". A null code appears as the text null in the
		// key but stays null in the total.
		Map<String, QuantidadeUnidadePrincipalGerencial> map = new HashMap<String, QuantidadeUnidadePrincipalGerencial>();
		
		for(T bean : collection) {
			// Beans with policy NONE are skipped before grouping, so on their own they create no
			// total.
			if (AgrupadorUnidadeMedidaPolicy.NONE.equals(strategy.getPolicy(bean))) {
				continue;
			}
			
			// A unit left out by resultType becomes an empty string, so all beans collapse on that
			// side. For example, with SOMENTE_QUANTIDADE_PRINCIPAL, beans KG/M2 and KG/UN share
			// key "KG - " and one total whose managerial code is empty.
			String cdUnidadeMedidaPrincipal = resultType.isTotalizarPorUnidadePrincipal() ? strategy.getCdUnidadeMedidaPrincipal(bean) : "";
			String cdUnidadeMedidaGerencial = resultType.isTotalizarPorUnidadeGerencial() ? strategy.getCdUnidadeMedidaGerencial(bean) : "";
			
			String key = cdUnidadeMedidaPrincipal +" - "+ cdUnidadeMedidaGerencial;
			// The first bean of a key creates its total with both quantities at zero, and later
			// beans with that key accumulate into it.
			if (!map.containsKey(key)) {
				map.put(key, new QuantidadeUnidadePrincipalGerencial(cdUnidadeMedidaPrincipal, cdUnidadeMedidaGerencial));
			}
			
			execute(map.get(key), bean, resultType);
		}
		
		// Values come out in HashMap order, so this result has no defined order; getResultOrdenado
		// sorts it.
		List<QuantidadeUnidadePrincipalGerencial> list = new ArrayList<QuantidadeUnidadePrincipalGerencial>(map.values());
		if (CollectionsUtil.isNotEmpty(list)) {
			
			List<QuantidadeUnidadePrincipalGerencial> listFinal = new ArrayList<QuantidadeUnidadePrincipalGerencial>();
			
			for (QuantidadeUnidadePrincipalGerencial quantidade : list) {
				listFinal.add(quantidade);
			}
			return listFinal;
		}
		// Null rather than an empty list when the collection is empty or every bean had policy
		// NONE.
		return null;
	}

	/**
	 * Reads both quantities from the bean but writes only the sides that resultType totals, so a
	 * side left out stays at zero. DecimalUtil gets 3 as its first argument here.
	 */
	private void execute(QuantidadeUnidadePrincipalGerencial quantidadeUnidadePrincipalGerencial, T bean, QuantidadeUnidadePrincipalGerencialResultType resultType) {
		Number newValuePrincipal = strategy.getQuantidadePrincipal(bean);
		Number newValueGerencial = strategy.getQuantidadeGerencial(bean);
		
		Number oldValuePrincipal = quantidadeUnidadePrincipalGerencial.getQuantidadePrincipal();
		Number oldValueGerencial = quantidadeUnidadePrincipalGerencial.getQuantidadeGerencial();

		final AgrupadorUnidadeMedidaPolicy policy = strategy.getPolicy(bean);
		// Only SUM and SUB change the total; any other policy leaves it unchanged.
		switch (policy) {
			case SUM:
				if (resultType.isTotalizarPorUnidadePrincipal()) {
					quantidadeUnidadePrincipalGerencial.setQuantidadePrincipal(DecimalUtil.somar(3, oldValuePrincipal, newValuePrincipal));
				}
				if (resultType.isTotalizarPorUnidadeGerencial()) {
					quantidadeUnidadePrincipalGerencial.setQuantidadeGerencial(DecimalUtil.somar(3, oldValueGerencial, newValueGerencial));
				}
				break;
			case SUB:
				if (resultType.isTotalizarPorUnidadePrincipal()) {
					quantidadeUnidadePrincipalGerencial.setQuantidadePrincipal(DecimalUtil.subtrair(3, oldValuePrincipal, newValuePrincipal));
				}
				if (resultType.isTotalizarPorUnidadeGerencial()) {
					quantidadeUnidadePrincipalGerencial.setQuantidadeGerencial(DecimalUtil.subtrair(3, oldValueGerencial, newValueGerencial));
				}
				break;
		}
	}

	/**
	 * Lets the valued subclass wrap the filtered beans that with produced.
	 */
	protected Collection<T> getCollection() {
		return collection;
	}

}
