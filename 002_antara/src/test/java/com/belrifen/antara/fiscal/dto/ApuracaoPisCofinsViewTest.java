/*
 * Checks that getGrupoCfop keeps only the thousands of the code, since integer division drops the
 * last three digits. It also checks that getNmGrupoCfop returns the name for each of the groups
 * 1000, 2000, 3000, 5000, 6000 and 7000. Each test builds a fresh view with only
 * cdNaturezaOperacao set, which is all these two methods read.
 */
package com.belrifen.antara.fiscal.dto;

import org.junit.Assert;
import org.junit.Test;

public class ApuracaoPisCofinsViewTest {

	@Test
	public void test_getGrupoCfop_1000(){
		ApuracaoPisCofinsView item = new ApuracaoPisCofinsView();
		item.setCdNaturezaOperacao(1001);
		
		Assert.assertEquals(1000, item.getGrupoCfop());
		Assert.assertEquals("DO ESTADO", item.getNmGrupoCfop());
	}
	
	@Test
	public void test_getGrupoCfop_2000(){
		ApuracaoPisCofinsView item = new ApuracaoPisCofinsView();
		// This is the top of its band: 2999 / 1000 = 2, and 2 times 1000 gives 2000, so codes up
		// to 2999 stay in group 2000.
		item.setCdNaturezaOperacao(2999);
		
		Assert.assertEquals(2000, item.getGrupoCfop());
		Assert.assertEquals("DE OUTROS ESTADOS", item.getNmGrupoCfop());
	}

	@Test
	public void test_getGrupoCfop_3000(){
		ApuracaoPisCofinsView item = new ApuracaoPisCofinsView();
		item.setCdNaturezaOperacao(3500);
		
		Assert.assertEquals(3000, item.getGrupoCfop());
		Assert.assertEquals("DO EXTERIOR", item.getNmGrupoCfop());
	}
	

	@Test
	public void test_getGrupoCfop_5000(){
		ApuracaoPisCofinsView item = new ApuracaoPisCofinsView();
		item.setCdNaturezaOperacao(5123);
		
		Assert.assertEquals(5000, item.getGrupoCfop());
		Assert.assertEquals("PARA O ESTADO", item.getNmGrupoCfop());
	}	
	
	@Test
	public void test_getGrupoCfop_6000(){
		ApuracaoPisCofinsView item = new ApuracaoPisCofinsView();
		item.setCdNaturezaOperacao(6001);
		
		Assert.assertEquals(6000, item.getGrupoCfop());
		Assert.assertEquals("PARA OUTROS ESTADOS", item.getNmGrupoCfop());
	}	
	
	@Test
	public void test_getGrupoCfop_7000(){
		ApuracaoPisCofinsView item = new ApuracaoPisCofinsView();
		// The same upper-edge case for the last named group: 7999 maps to 7000.
		item.setCdNaturezaOperacao(7999);
		
		Assert.assertEquals(7000, item.getGrupoCfop());
		Assert.assertEquals("PARA O EXTERIOR", item.getNmGrupoCfop());
	}		
	
}
