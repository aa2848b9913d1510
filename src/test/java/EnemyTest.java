/*
 * Places enemy tanks and shots by hand in a freshly started game and drives map.update or
 * tank.update directly, so each hit lands on a known update; the checks cover health loss,
 * invincibility, stun, destruction and the game-over return to the title.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class EnemyTest
{
@Test
void an_enemy_that_walks_onto_the_player_costs_one_health_then_the_player_is_invincible_for_a_while()
{
Play play = Play.started();
Map map = play.map;
Tank tank = map.mytank[0];
// One square right of the player, heading left with xdir -1, so the first update carries it onto
// the player.
tank.set(play.px() + 1, play.py(), Tank.enemy.TANK);
tank.movedir = Tank.direction.LEFT;
tank.xdir = -1;
map.update(0, 0);
assertEquals(4, map.myplayer.health);
assertTrue(map.myplayer.invincible > 0);
// Ten more updates leave health at 4, which holds only while the invincibility lasts.
for (int n = 0; n < 10; n++) map.update(0, 0);
assertEquals(4, map.myplayer.health);
}

@Test
void a_shot_that_has_run_out_hurts_nobody_where_it_stopped_while_a_live_one_does()
{
Play play = Play.started();
Map map = play.map;
Shot shot = map.myshot[20];
shot.add(9 * 32, 6 * 32, 0, 0, 0, 0);
// Shot positions are pixels, 32 to a square, so this is square (9,6); with no velocity the shot
// sits there until the 80 updates use it up.
for (int n = 0; n < 80; n++) map.update(0, 0);
assertFalse(shot.active);
play.walk(9, 6);
assertEquals(5, map.myplayer.health);

shot.add(9 * 32, 6 * 32, 0, 0, 0, 0);
map.update(0, 0);
assertEquals(4, map.myplayer.health);
assertFalse(shot.active);
}

@Test
void the_players_shot_stuns_an_enemy_and_destroys_it_once_the_player_has_armour()
{
Play play = Play.started();
Map map = play.map;
play.step(1, 0);
Tank tank = map.mytank[0];
tank.set(10, 6, Tank.enemy.TANK);
tank.movedir = Tank.direction.LEFT;
play.fire();
assertTrue(tank.active);
assertEquals(Tank.direction.STUN, tank.movedir);
tank.movedir = Tank.direction.LEFT;
map.myplayer.has_armour = true;
play.fire();
assertFalse(tank.active);
}

@Test
void a_stun_wears_off_for_a_tank_still_in_its_portal_and_for_a_turret()
{
Play play = Play.started();
Map map = play.map;
play.step(1, 0);
Tank tank = map.mytank[0];
tank.set(10, 6, Tank.enemy.TANK);
play.fire();
assertEquals(Tank.direction.STUN, tank.movedir);
// Updating the tank alone, without map.update, leaves nothing but its own state to end the stun.
for (int n = 0; n < 400; n++) tank.update(map.solid);
assertNotEquals(Tank.direction.STUN, tank.movedir);
assertNotEquals(Tank.direction.PORTAL, tank.movedir);

tank.set(10, 6, Tank.enemy.TURRET);
for (int n = 0; n < 100; n++) tank.update(map.solid);
assertEquals(Tank.direction.NONE, tank.movedir);
play.fire();
assertEquals(Tank.direction.STUN, tank.movedir);
for (int n = 0; n < 400; n++) tank.update(map.solid);
assertEquals(Tank.direction.NONE, tank.movedir);
}

@Test
void at_no_health_the_mission_fails_and_space_returns_to_the_title()
{
Play play = Play.started();
Map map = play.map;
map.myplayer.health = 1;
map.myshot[20].add(map.myplayer.x * 32, map.myplayer.y * 32, 0, 0, 0, 0);
play.frame();
assertEquals(Another.State.OVER, play.game.gamestate);
play.frame();
assertEquals("Mission Failed!", play.game.mydialog.line[0]);
play.type(' ');
assertEquals(Another.State.WELCOME, play.game.gamestate);
}
}
