package com.belrifen.antara.util.compartilhado;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.util.Collector;
import com.belrifen.util.ReflectionUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import org.apache.commons.lang.StringUtils;

/**
 * Utils para manipulação de collections do Java.
 */
public class CollectionsUtil
{
    /**
     * Retorna uma lista contendo a união das listas passadas por paramêtro.
     * 
     * @param lists
     *        As listas que serão unidas.
     * @return Uma lista contendo a união de todos os elementos das listas passadas.
     */
    @SafeVarargs
    public static <E> List<E> union(Collection<E> ...lists)
    {
        // Elements are copied in argument order and duplicates are kept; a null collection among
        // the arguments throws NullPointerException.
        List<E> newList = new ArrayList<E>();

        for (Collection<E> list : lists)
        {
            newList.addAll(list);
        }

        return newList;
    }

    /**
     * Verifica se a collection está vazia ou nula combinando a verificação de nulo e size().
     * 
     * @param collection
     *        A coleção que será verificada.
     * @return Verdadeiro caso a collection esteja vazia ou nula e falso caso contenha elementos.
     */
    public static boolean isEmpty(Collection<?> collection)
    {
        return collection == null || collection.size() == 0;
    }

    /**
     * Verifica se a collection possui elementos, contrário do método {@link #isEmpty(Collection)}.
     * 
     * @param collection
     *        A coleção que será verificada.
     * @return Verdadeiro caso a collection possua algum elemento e falso caso contrário.
     */
    public static boolean isNotEmpty(Collection<?> collection)
    {
        return collection != null && collection.size() > 0;
    }

    /**
     * Realiza a ordenação dos elementos de uma collection sem a necessidade de serem implementadas as interfaces
     * Comparable ou Comparator, pois o próprio método customiza a lógica de comparação (porém, só pode ser usado para
     * propriedades do mesmo tipo). Este método ordena o mesmo objeto que foi passado como paramêtro, logo, o ideal é
     * passar uma cópia da collection.
     * 
     * @param fields
     *        Um array de com os fields propriedades pelas quais será feita a ordenação. A ordenação é feita na ordem
     *        de prioridade (do array) e no sentido ASC.
     */
    public static <E> List<E> sortByFields(List<E> list, String ...fields)
    {
        // Field names are mapped to getter names, so ordering follows the same priority as the
        // fields array.
        return sortByMethods(list, ReflectionUtils.parseGetters(fields).toArray(new String[fields.length]));
    }
    
    public static <E> Set<E> hashSet(Collection<?> collection){
    	return hashSet(collection, null);
    }
    
    @SuppressWarnings("unchecked")
	public static <E> Set<E> hashSet(Collection<?> collection, String property){
    	try {
    		
    		Set<E> set = new HashSet<E>(); 
    		
    		if(isNotEmpty(collection)){
    			for(Object o : collection){
    				set.add(StringUtils.isBlank(property)? (E)o: (E) ReflectionUtils.getGetter(o.getClass(), property).invoke(o));
        		}
    		}
    		
        	return set;
        	
		} catch (Exception e) {
			// Any reflection failure, such as a missing getter or a null element, surfaces as an
			// unchecked exception.
			throw new RuntimeException(e.getLocalizedMessage(), e);
		}
    }    

    @SuppressWarnings("unchecked")
    public static <E> List<E> sortByMethods(List<E> list, String ...methods)
    {
        // Sorts in place and returns the same list; an empty list or no methods leaves the order
        // untouched.
        if (isNotEmpty(list) && methods != null && methods.length != 0)
        {
            Collections.sort(list, new Comparator<E>()
            {
                @Override
                public int compare(E o1, E o2)
                {
                	// Null elements sort after all non-null ones.
                	if(o1 == null && o2 != null){
                		return 1;
                	}else if(o1 != null && o2 == null){
                		return -1;
                	}else if(o1 == null && o2 == null){
                		return 0;
                	}
                	
                    // Keys are built from the method results in array order, so the first method
                    // decides and later ones only break ties.
                    GenericKey key1 = GenericKey.createByMethods(o1, methods);
                    GenericKey key2 = GenericKey.createByMethods(o2, methods);

                    return key1.compareTo(key2);
                }
            });
        }

        return list;
    }

    /**
     * Retorna uma String com todos os elementos da collection separados por vírgula, chamando o método toString() de
     * cada objeto.
     */
    public static <E> String print(Collection<E> collection)
    {
        return printByMethod(collection, "toString");
    }

    public static <E> String printByField(Collection<E> collection, String field)
    {
        return printByMethod(collection, ReflectionUtils.parseGetter(field));
    }

    public static <E> String printByMethod(Collection<E> collection, String method)
    {
        if (isEmpty(collection))
        {
            return "";
        }

        E e;
        Iterator<E> i = collection.iterator();
        StringBuffer buffer = new StringBuffer();

        // The loop leaves only through the return below, which places the separator between
        // elements and never after the last one.
        while (true)
        {
            e = i.next();

            try
            {
                // The method is looked up on each element's runtime class, so mixed element types
                // work as long as each declares it.
                buffer.append(e.getClass().getMethod(method).invoke(e));
            }
            catch (Exception ex)
            {
                throw new SystemException(ex);
            }
            
            if (!i.hasNext())
            {
                return buffer.toString();
            }
            
            buffer.append(", ");
        }
    }

    public static <E> List<E> returnSelecteds(Collection<E> list)
    {
        List<E> result = new ArrayList<E>();
        
        // A fresh list is returned here rather than the result list; either way the caller never
        // receives the argument itself.
        if (isEmpty(list))
        {
            return new ArrayList<E>();
        }

        for (E obj : list)
        {
            // Elements that do not implement CheckTableInterface are silently skipped, not treated
            // as selected.
            if (obj instanceof CheckTableInterface)
            {
                CheckTableInterface check = (CheckTableInterface) obj;

                if ("S".equals(check.getDmSelecionada()))
                {
                    result.add(obj);
                }
            }
        }

        return result;
    }

    public static <T> CollectionFilter<T> getCollectionFilter(Collection<T> originalCollection)
    {
        return new CollectionFilter<T>(originalCollection);
    }

    public static <T> Set<T> getDistinctValues(Collection<?> collection, String propertyName)
    {
        Set<T> result = new HashSet<>();

        if (isEmpty(collection))
        {
            return result;
        }

        List<?> list = new ArrayList<>(collection);

        @SuppressWarnings("rawtypes")
        Class clazz = list.get(0).getClass();

        try
        {
            // getDeclaredField does not search superclasses, so inherited fields are not found.
            Field field = clazz.getDeclaredField(propertyName);

            field.setAccessible(true);

            for (Object object : collection)
            {
                @SuppressWarnings("unchecked")
                T value = (T) field.get(object);

                if (value != null)
                {
                    result.add(value);
                }
            }
        }
        catch (Exception e)
        {
            // Failures are thrown, so the caller never gets a partial set as if it were complete.
            throw new SystemException(e);
        }

        return result;
    }
    
    public static <T, U> List<U> collectList(Collection<T> list, Function<T, U> function){
    	return Collector.collectList(list, function);
    }
    
    public static <T, U> Set<U> collectSet(Collection<T> list, Function<T, U> function){
    	return Collector.collectSet(list, function);
    }
    
    public static <T, U> String collectString(Collection<T> list, Function<T, U> function){
    	return Collector.collectString(list, function, ",");
    }
    
    public static <T, U> String collectString(Collection<T> list, Function<T, U> function, String delimiter){
    	return Collector.collectString(list, function, delimiter);
    }       
    
    /**
     * Agrupa os elementos da lista pela chave, somando no primeiro elemento de cada chave os demais de mesma chave.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static <T extends Agrupavel> void agrupar(List<T> list){
    	// The first element seen for each key becomes the accumulator and is mutated by somar.
    	Map<GenericKey, Agrupavel<T>> map = new HashMap<>();
    	
    	for(Agrupavel<T> agrupavel : list){
    		GenericKey key = agrupavel.getKey();
    		
    		Agrupavel<T> grupo = map.get(key);
    		
    		if(grupo == null){
    			map.put(key, agrupavel);
    		}else{
    			((Agrupavel) grupo).somar(agrupavel);
    		}
    	}
    	
    	// The list is replaced by one element per key; HashMap iteration means the original order
    	// is not kept.
    	list.clear();
    	list.addAll((Collection<? extends T>) map.values());
    }
}
