/*
 * Checks through StructureFacetExample that the contributor adds a single must terms clause only
 * when the search page's friendly URL equals the configured one, falls back to built-in values
 * when nothing is set, and takes up new values when activated again. Each test builds properties
 * with _properties, activates a fresh contributor, runs search with a page URL and inspects the
 * BooleanFilter it fills.
 */
package br.com.mimeria.portlet.structure.facet;

import br.com.mimeria.portlet.structure.configuration.StructureFacetConfiguration;
import br.com.mimeria.portlet.structure.contributor.query.DDMStructureKeyQueryPreFilterContributor;

import com.liferay.portal.kernel.search.BooleanClause;
import com.liferay.portal.kernel.search.filter.BooleanFilter;
import com.liferay.portal.kernel.search.filter.Filter;
import com.liferay.portal.kernel.search.filter.TermsFilter;
import com.liferay.portal.kernel.util.StringUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Assert;
import org.junit.Test;

public class DDMStructureKeyQueryPreFilterContributorTest {

	@Test
	public void testConfiguredPageGetsOneMustTermsClause() {
		_assertClause(
			StructureFacetExample.search(
				StructureFacetExample.activate(_properties("/news", "101", "102")),
				"/news"),
			"structureKey", "101", "102");
	}

	@Test
	public void testDefaultsApplyWhenNoValuesAreSet() {
		// An empty map also drops termFilterField, so the expected field is ddmStructureKey with
		// three keys in this order, not the structureKey that _properties would set.
		_assertClause(
			StructureFacetExample.search(
				StructureFacetExample.activate(Collections.emptyMap()), "/search"),
			"ddmStructureKey", "33755", "53416", "60729");
	}

	@Test
	public void testModifiedConfigurationAppliesToTheNextSearch()
		throws Exception {

		DDMStructureKeyQueryPreFilterContributor contributor =
			StructureFacetExample.activate(_properties("/news", "101"));

		// System Settings finds the configuration by its interface's name

		Assert.assertTrue(
			StringUtil.read(
				getClass().getResourceAsStream(
					"/OSGI-INF/" + contributor.getClass().getName() + ".xml")
			).contains(
				"modified=\"activate\" configuration-pid=\"" +
					StructureFacetConfiguration.class.getName()));

		// Calling activate again, as the modified binding checked above does, replaces the earlier
		// page and keys rather than adding to them, so /news afterwards gets no clause at all.
		contributor.activate(_properties("/blogs", "202"));

		Assert.assertFalse(
			StructureFacetExample.search(contributor, "/news").hasClauses());
		_assertClause(
			StructureFacetExample.search(contributor, "/blogs"), "structureKey",
			"202");
	}

	@Test
	public void testOtherPageOrNoPageIsLeftUnchanged() {
		DDMStructureKeyQueryPreFilterContributor contributor =
			StructureFacetExample.activate(_properties("/news", "101"));

		// The page match is exact: a different case or a trailing slash gives no clause, and null
		// leaves the search context without a layout.
		for (String friendlyURL : new String[] {"/News", "/news/", null}) {
			Assert.assertFalse(
				StructureFacetExample.search(contributor, friendlyURL).hasClauses());
		}
	}

	private void _assertClause(
		BooleanFilter booleanFilter, String field, String... values) {

		List<BooleanClause<Filter>> booleanClauses =
			booleanFilter.getMustBooleanClauses();

		// Only must clauses are counted, and there must be exactly one, so a second contributed
		// clause would fail here.
		Assert.assertEquals(1, booleanClauses.size());

		TermsFilter termsFilter = (TermsFilter)booleanClauses.get(0).getClause();

		Assert.assertEquals(field, termsFilter.getField());
		// assertArrayEquals also compares order, so the keys must come out in the order they were
		// configured.
		Assert.assertArrayEquals(values, termsFilter.getValues());
	}

	private Map<String, Object> _properties(
		String pagefriendlyURL, String... structureKeys) {

		Map<String, Object> properties = new HashMap<>();

		properties.put("pagefriendlyURL", pagefriendlyURL);
		// Keys are stored as a String array even when there is only one, whereas main keeps a
		// single value without a comma as a plain String.
		properties.put("structureKeys", structureKeys);
		properties.put("termFilterField", "structureKey");

		return properties;
	}

}
