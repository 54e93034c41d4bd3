/*
 * Integration test showing that a stored customizing changes what the invoker does for one service
 * method. The first call goes through the invoker and returns the admin user. A BEFORE, active
 * customizing that targets another method of the same BO is then synchronized. The same call must
 * now fail with NonExistentSessionException. The baseline call has to run first, while no
 * customizing is bound to the method yet.
 */
package com.belrifen.antara.system.metadata.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.BeforeAfter;
import com.belrifen.antara.system.metadata.domain.BusinessObjectMetadata;
import com.belrifen.antara.system.metadata.service.BusinessObjectMetadataService;
import com.belrifen.antara.system.test.IntegrationTestCase;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.system.Invoker;
import com.belrifen.system.Request;
import com.belrifen.system.session.NonExistentSessionException;

import java.util.Collections;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * A customizing saved as the customizing screen saves it: before UsuarioBO.getByNmUsuarioIgnoreCase
 * the launcher runs UsuarioBO.isExpiredPasswordEnabled, whose false (no expiry set) refuses the call.
 */
public class ServiceCustomizerIT extends IntegrationTestCase {

	/**
	 * Stores customizings and lists the ones bound to a source BO and method.
	 */
	@Resource
	private BusinessObjectMetadataService businessObjectMetadataService;
	/**
	 * The invoker bean. Both calls go through it, so the stored customizing can apply to the
	 * second one.
	 */
	@Resource(name = "invoker")
	private Invoker invoker;

	@Test
	public void customizingRunsBeforeTheServiceAndItsFalseRefusesTheCall() throws Throwable {
		// Baseline: "ADMIN" finds the user named "admin", so the lookup ignores case and nothing
		// refuses it yet.
		assertEquals("admin", ((UsuarioAntara) call()).getNmUsuario());

		BusinessObjectMetadata customizing = new BusinessObjectMetadata();
		customizing.setSourceBO("UsuarioBO");
		customizing.setSourceMethod("getByNmUsuarioIgnoreCase");
		customizing.setTargetBO("UsuarioBO");
		customizing.setTargetMethod("isExpiredPasswordEnabled");
		customizing.setDmBeforeAfter(BeforeAfter.BEFORE);
		customizing.setDmAtivo(AtivoInativo.ATIVO);
		customizing.setSequence(1);
		// Saves the single customizing. The second list argument is passed empty.
		businessObjectMetadataService.synchronize(Collections.singletonList(customizing),
				Collections.<BusinessObjectMetadata>emptyList());
		// Exactly one customizing must be bound to this source pair, so the refusal below can only
		// come from it.
		assertEquals(1, businessObjectMetadataService.findMethodsFor("UsuarioBO", "getByNmUsuarioIgnoreCase").size());

		// The call is expected to end in the catch block, whose empty body accepts only this
		// exception type.
		try {
			call();
			fail("the customizing's false must refuse the call");
		} catch (NonExistentSessionException expected) {
		}
	}

	/**
	 * Invokes getByNmUsuarioIgnoreCase("ADMIN") by bean and method name with the current request
	 * context. The type array selects the one-String signature.
	 */
	private Object call() throws Throwable {
		return invoker.invoke("UsuarioBO", "getByNmUsuarioIgnoreCase", new Object[] { "ADMIN" },
				new Class<?>[] { String.class }, Request.getCurrentContext());
	}
}
