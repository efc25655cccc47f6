/*
 * Checks the display context that StructureFacetExample.render builds: the structureIds preference
 * picks the current structures, and the remaining structures of the scope group are offered as
 * available.
 */
package br.com.mimeria.portlet.structure.facet;

import br.com.mimeria.portlet.structure.facet.display.context.StructureFacetDisplayContext;

import com.liferay.portal.kernel.util.KeyValuePair;

import java.util.List;

import org.junit.Assert;
import org.junit.Test;

public class StructureFacetDisplayContextTest {

	@Test
	public void testEmptyPreferenceChoosesNothing() {
		// An empty preference selects nothing, so every structure of the group is available, here
		// in name order.
		StructureFacetDisplayContext structureFacetDisplayContext =
			StructureFacetExample.render("", "101:Event", "102:News");

		_assertEquals("[]", structureFacetDisplayContext.getCurrentStructureNames());
		_assertEquals(
			"[101=Event, 102=News]",
			structureFacetDisplayContext.getAvailableStructureNames());
	}

	@Test
	public void testListsChosenAndAvailableStructures() {
		// Neither x, which is not a number, nor 106, which has no structure, appears in the
		// result; the current list keeps the preference order 104 then 101, and the expected
		// available list is in name order with the global one suffixed and the ampersand
		// HTML-escaped.
		StructureFacetDisplayContext structureFacetDisplayContext =
			StructureFacetExample.render(
				"104,x,106,101", "101:Event", "102:News", "103:Basic:global",
				"104:Article", "105:Blog&Co");

		// Asking for the available list first must not change the stored order of the chosen one

		_assertEquals(
			"[103=Basic (global), 105=Blog&amp;Co, 102=News]",
			structureFacetDisplayContext.getAvailableStructureNames());
		_assertEquals(
			"[104=Article, 101=Event]",
			structureFacetDisplayContext.getCurrentStructureNames());
	}

	private void _assertEquals(
		String expected, List<KeyValuePair> keyValuePairs) {

		Assert.assertEquals(
			expected, StructureFacetExample.toString(keyValuePairs));
	}

}
