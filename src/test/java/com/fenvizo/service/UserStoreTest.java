package com.fenvizo.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.fenvizo.service.model.User;
import com.fenvizo.service.tools.JsonUtils;

@RunWith(RobolectricTestRunner.class)
public class UserStoreTest {

	static User user(String id, String mobile) {
		return JsonUtils.fromJson("{\"id\":\"" + id + "\",\"mobile\":\"" + mobile + "\",\"group_id\":\"1\"}", User.class);
	}

	/** Forgets the in-memory copy, as a new process would. */
	static void restart() throws Exception {
		Field cache = User.class.getDeclaredField("sCurrentUser");
		cache.setAccessible(true);
		cache.set(null, null);
	}

	@Test
	public void currentUserAndAccountsSurviveARestart() throws Exception {
		User.setCurrentUser(user("7", "13800000001"));
		List<User> accounts = new ArrayList<User>();
		accounts.add(user("7", "13800000001"));
		accounts.add(user("8", "13800000008"));
		User.setUserList(accounts);
		restart();
		assertEquals("13800000001", User.getCurrentUser().getMobile());
		assertEquals("", User.getCurrentUser().getZhengjianhaoma());
		assertEquals(2, User.getUserList().size());
	}

	@Test
	public void logoutClearsTheUserAndKeepsTheSavedAccounts() throws Exception {
		User.setCurrentUser(user("7", "13800000001"));
		List<User> accounts = new ArrayList<User>();
		accounts.add(user("7", "13800000001"));
		User.setUserList(accounts);
		User.logoutCurrentUser();
		restart();
		assertNull(User.getCurrentUser());
		assertEquals("7", User.getUserList().get(0).getId());
	}
}
