/*
 * Hands out sequential batch numbers per year. It reads a year's current number from the
 * repository only once and caches the last issued value in memory. nextNumber is synchronized so
 * the read, increment and store do not interleave between callers.
 */
package com.belrifen.antara.materiais.estoque.batch;

import com.belrifen.business.annotation.AntaraService;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class BatchNumberGenerator {

  private Map<Integer, Long> currentNumbers = new HashMap<Integer, Long>();

  @Resource
  protected BatchNumberRepository repository;

  public BatchNumberGenerator(BatchNumberRepository repository) {
    this.repository = repository;
  }

  public BatchNumberGenerator() {
  }

  public synchronized Long nextNumber(Integer year){

    if(!currentNumbers.containsKey(year)){
      currentNumbers.put(year, repository.getCurrentNumber(year));
    }

    // Example: a repository value of 41 makes the first call return 42 and cache it. Past the
    // ceiling, getNumberFromBlank supplies the value and the cache keeps its old number, so later
    // calls for that year go back to the repository.
    Long result = currentNumbers.get(year).longValue() + 1;

    if(result > 999999999999999999L){
      result = repository.getNumberFromBlank(year);
    }else{
      currentNumbers.put(year, result);
    }

    return result;
  }

}
